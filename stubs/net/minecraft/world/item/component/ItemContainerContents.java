// Stand-in for the host's ItemContainerContents: an unchanging list of stacks kept on an item.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        this.items = items;
    }

    public static ItemContainerContents fromItems(List<ItemStack> items) {
        // Keeps trailing empty stacks, which the game's version trims, so getSlots may differ.
        return new ItemContainerContents(items.stream().map(ItemStack::copy).toList());
    }

    public int getSlots() {
        return items.size();
    }

    public ItemStack getStackInSlot(int slot) {
        return items.get(slot).copy();
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
