// Stand-in for the host's Inventory: 36 main slots (0-8 the hotbar), 4 armour slots and the off hand (40).
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public static final int SLOT_OFFHAND = 40;
    private static final int MAIN_SIZE = 36;

    public final Player player;
    public int selected;

    public Inventory(Player player) {
        super(41);
        this.player = player;
    }

    public ItemStack getSelected() {
        return getItem(selected);
    }

    /** Merges into matching main slots, then fills the first empty one; false when some is left over. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < MAIN_SIZE && !stack.isEmpty(); i++) {
            ItemStack inSlot = getItem(i);
            if (!inSlot.isEmpty() && ItemStack.isSameItemSameComponents(inSlot, stack)) {
                int amount = Math.min(stack.getCount(), inSlot.getMaxStackSize() - inSlot.getCount());
                if (amount > 0) {
                    inSlot.grow(amount);
                    stack.shrink(amount);
                }
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.isEmpty(); i++) {
            if (getItem(i).isEmpty()) setItem(i, stack.split(stack.getCount()));
        }
        return stack.isEmpty();
    }
}
