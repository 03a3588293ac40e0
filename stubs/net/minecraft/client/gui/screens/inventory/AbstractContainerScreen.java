// Stand-in for the host's AbstractContainerScreen: draws the background and slot items, clicks slots, closes the menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    protected abstract void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBg(guiGraphics, partialTick, mouseX, mouseY);
        for (Slot slot : menu.slots) {
            if (slot.hasItem()) guiGraphics.renderItem(slot.getItem(), leftPos + slot.x, topPos + slot.y);
        }
    }

    /**
     * Shows only the hover name, where Minecraft renders the item's full tooltip lines.
     */
    protected void renderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        Slot slot = findSlot(mouseX, mouseY);
        if (slot != null && slot.hasItem()) guiGraphics.renderTooltip(font, slot.getItem().getHoverName(), mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        Slot slot = findSlot(mouseX, mouseY);
        if (slot == null) return false;
        // The click reaches the menu directly, not through the game mode and a packet as in
        // Minecraft.
        menu.clicked(slot.index, button, hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP, minecraft.player);
        return true;
    }

    @Override
    public void onClose() {
        minecraft.player.closeContainer();
        super.onClose();
    }

    private Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            double x = mouseX - leftPos - slot.x;
            double y = mouseY - topPos - slot.y;
            if (x >= 0 && x < 16 && y >= 0 && y < 16) return slot;
        }
        return null;
    }
}
