// Stand-in for the host's AbstractContainerMenu: slots, the carried stack, pick-up and shift-click moves.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** PICKUP takes the slot's stack, places the carried one (when the slot allows it) or swaps them. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId < 0 || slotId >= slots.size()) return;
        if (clickType == ClickType.QUICK_MOVE) {
            quickMoveStack(player, slotId);
            return;
        }
        // The button is ignored, so a right click acts as a left one; in Minecraft it picks up
        // half or places one.
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        if (carried.isEmpty()) {
            if (inSlot.isEmpty()) return;
            carried = inSlot;
            slot.set(ItemStack.EMPTY);
        } else if (slot.mayPlace(carried)) {
            if (inSlot.isEmpty()) {
                slot.set(carried.split(slot.getMaxStackSize(carried)));
            } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                slot.set(carried);
                carried = inSlot;
            }
        }
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }

    /** Merges into matching stacks first, then fills empty slots that accept the stack. */
    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < endIndex - startIndex && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverseDirection ? endIndex - 1 - k : startIndex + k);
                ItemStack inSlot = slot.getItem();
                if (pass == 0 && !inSlot.isEmpty() && ItemStack.isSameItemSameComponents(inSlot, stack)) {
                    int amount = Math.min(stack.getCount(), slot.getMaxStackSize(stack) - inSlot.getCount());
                    if (amount > 0) {
                        inSlot.grow(amount);
                        stack.shrink(amount);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && inSlot.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(slot.getMaxStackSize(stack)));
                    moved = true;
                }
            }
        }
        return moved;
    }

    public void removed(Player player) {
        // Whatever does not fit is lost here; Minecraft drops it.
        if (!carried.isEmpty()) player.getInventory().add(carried);
        carried = ItemStack.EMPTY;
    }
}
