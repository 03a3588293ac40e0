// Stand-in for the host's Inventory: 36 main slots (0-8 the hotbar), 4 armour slots and the off hand (40).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int SLOT_OFFHAND = 40;
    private static final int MAIN_SIZE = 36;

    public final Player player;
    public int selected;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(41, ItemStack.EMPTY));

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    /** Merges into matching main slots, then fills the first empty one; false when some is left over. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < MAIN_SIZE && !stack.isEmpty(); i++) {
            ItemStack inSlot = items.get(i);
            if (!inSlot.isEmpty() && ItemStack.isSameItemSameComponents(inSlot, stack)) {
                int amount = Math.min(stack.getCount(), inSlot.getMaxStackSize() - inSlot.getCount());
                if (amount > 0) {
                    inSlot.grow(amount);
                    stack.shrink(amount);
                }
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) items.set(i, stack.split(stack.getCount()));
        }
        return stack.isEmpty();
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    @Override
    public void setChanged() {
    }
}
