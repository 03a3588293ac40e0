package com.ellarex.meumod.menu;

import com.ellarex.meumod.event.StoneEventHandler;
import com.ellarex.meumod.item.StoneItem;
import com.ellarex.meumod.registry.ModMenuTypes;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * Menu slots 0 to 5 are the six stone slots of the first gauntlet in the player's inventory,
 * placed above GauntletScreen's buttons; the player's inventory follows. Every change to the
 * stone slots is written back to the gauntlet's CONTAINER component.
 */
public class GauntletMenu extends AbstractContainerMenu {

    public static final int STONE_SLOTS = 6;

    private final ItemStack gauntlet;
    private final SimpleContainer stones = new SimpleContainer(STONE_SLOTS) {
        @Override
        public void setChanged() {
            super.setChanged();
            if (!gauntlet.isEmpty()) gauntlet.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(getItems()));
        }
    };

    public GauntletMenu(int windowId, Inventory inv) {
        super(ModMenuTypes.GAUNTLET_MENU.get(), windowId);
        this.gauntlet = StoneEventHandler.findGauntlet(inv.player);

        ItemContainerContents contents = gauntlet.get(DataComponents.CONTAINER);
        if (contents != null) {
            for (int i = 0; i < Math.min(STONE_SLOTS, contents.getSlots()); i++) {
                stones.getItems().set(i, contents.getStackInSlot(i));
            }
        }

        // x = 18 + 24 * i lines each slot up over the button GauntletScreen draws for it.
        for (int i = 0; i < STONE_SLOTS; i++) {
            addSlot(new Slot(stones, i, 18 + i * 24, 36) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return stack.getItem() instanceof StoneItem;
                }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inv, col, 8 + col * 18, 142));
        }
    }

    /** Shift-click: a stone slot empties into the inventory, an inventory stack goes to the first free stone slot. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack moved = stack.copy();
        boolean done = index < STONE_SLOTS
                ? moveItemStackTo(stack, STONE_SLOTS, slots.size(), true)
                : moveItemStackTo(stack, 0, STONE_SLOTS, false);
        if (!done) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return moved;
    }

    /** Open while the gauntlet whose stones it shows is still the first one in the player's inventory. */
    @Override
    public boolean stillValid(Player player) {
        return !gauntlet.isEmpty() && StoneEventHandler.findGauntlet(player) == gauntlet;
    }
}
