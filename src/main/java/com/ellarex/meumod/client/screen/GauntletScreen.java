/*
 * Draws the gauntlet container screen and adds an ON/OFF button under each filled stone slot,
 * which shows and toggles that stone's passive effect. renderBg, render and mouseClicked each
 * recompute the same button rectangles from the centred panel origin, so they must share the
 * layout constants. The ON/OFF state is read from a gauntlet stack found in the player's
 * inventory. A click sends ToggleStonePacket with the slot index to the server.
 */
package com.ellarex.meumod.client.screen;

import com.ellarex.meumod.MeuMod;
import com.ellarex.meumod.event.StoneEventHandler;
import com.ellarex.meumod.menu.GauntletMenu;
import com.ellarex.meumod.network.ToggleStonePacket;
import com.ellarex.meumod.registry.ModItems;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class GauntletScreen extends AbstractContainerScreen<GauntletMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath(MeuMod.MODID, "textures/gui/gauntlet_gui.png");

    /**
     * Button i sits at panel x + 17 + 24*i and panel y + 35 + 20 = 55; for i = 2 it covers x 65 to
     * 82 and y 55 to 62, relative to the panel.
     */
    private static final int SLOT_START_X = 17;
    private static final int SLOT_Y       = 35;
    private static final int SLOT_SPACING = 24;

    private static final int BTN_W        = 18;
    private static final int BTN_H        = 8;
    private static final int BTN_Y_OFFSET = 20;

    public GauntletScreen(GauntletMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth  = 176;
        this.imageHeight = 166;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Centres the 176 by 166 panel; in a 480 by 270 scaled window the origin is (152, 52).
        int x = (width  - imageWidth)  / 2;
        int y = (height - imageHeight) / 2;

        guiGraphics.blit(TEXTURE, x, y, 0, 0, imageWidth, imageHeight);

        ItemStack gauntlet = findGauntlet();

        for (int i = 0; i < GauntletMenu.STONE_SLOTS; i++) {
            // Menu slots 0 to STONE_SLOTS - 1 are treated as the stone slots; empty ones get no
            // button, matching the hover and click checks.
            if (menu.getSlot(i).getItem().isEmpty()) continue;

            int bx = x + SLOT_START_X + i * SLOT_SPACING;
            int by = y + SLOT_Y + BTN_Y_OFFSET;
            // When no gauntlet is found, the button shows OFF.
            boolean on = gauntlet != null && StoneEventHandler.isPassiveOn(gauntlet, i);

            int bg = on ? 0xFF44FF44 : 0xFFFF4444;
            guiGraphics.fill(bx, by, bx + BTN_W, by + BTN_H, bg);
            // Four one-pixel black fills outline the button over the colour fill.
            guiGraphics.fill(bx, by,         bx + BTN_W, by + 1,     0xFF000000);
            guiGraphics.fill(bx, by + BTN_H - 1, bx + BTN_W, by + BTN_H, 0xFF000000);
            guiGraphics.fill(bx, by,         bx + 1,     by + BTN_H, 0xFF000000);
            guiGraphics.fill(bx + BTN_W - 1, by, bx + BTN_W, by + BTN_H, 0xFF000000);

            String label = on ? "ON" : "OFF";
            int lw = font.width(label);
            // Centres the label inside the 18 by 8 button, using integer division of the leftover
            // width and height.
            guiGraphics.drawString(font, label,
                    bx + (BTN_W - lw) / 2,
                    by + (BTN_H - font.lineHeight) / 2 + 1,
                    0xFFFFFFFF, false);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background and slots, then the item tooltip follows, so the
        // button tooltip drawn afterwards lies on top.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        renderTooltip(guiGraphics, mouseX, mouseY);

        ItemStack gauntlet = findGauntlet();
        int x = (width  - imageWidth)  / 2;
        int y = (height - imageHeight) / 2;

        for (int i = 0; i < GauntletMenu.STONE_SLOTS; i++) {
            if (menu.getSlot(i).getItem().isEmpty()) continue;
            int bx = x + SLOT_START_X + i * SLOT_SPACING;
            int by = y + SLOT_Y + BTN_Y_OFFSET;
            if (mouseX >= bx && mouseX < bx + BTN_W && mouseY >= by && mouseY < by + BTN_H) {
                boolean on = gauntlet != null && StoneEventHandler.isPassiveOn(gauntlet, i);
                String tip = on ? "§aPassive: ON — click to disable" : "§cPassive: OFF — click to enable";
                guiGraphics.renderTooltip(font, Component.literal(tip), mouseX, mouseY);
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int x = (width  - imageWidth)  / 2;
        int y = (height - imageHeight) / 2;

        for (int i = 0; i < GauntletMenu.STONE_SLOTS; i++) {
            if (menu.getSlot(i).getItem().isEmpty()) continue;
            int bx = x + SLOT_START_X + i * SLOT_SPACING;
            int by = y + SLOT_Y + BTN_Y_OFFSET;
            // These half-open bounds match the hover test, so any pixel that shows the tooltip
            // also toggles; returning true keeps the click from the default container handling.
            if (mouseX >= bx && mouseX < bx + BTN_W && mouseY >= by && mouseY < by + BTN_H) {
                PacketDistributor.sendToServer(new ToggleStonePacket(i));
                return true;
            }
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Returns the first gauntlet by inventory index, which need not be the held one, or null when
     * there is no player or no gauntlet.
     */
    private ItemStack findGauntlet() {
        if (minecraft == null || minecraft.player == null) return null;
        for (int i = 0; i < minecraft.player.getInventory().getContainerSize(); i++) {
            ItemStack stack = minecraft.player.getInventory().getItem(i);
            if (stack.is(ModItems.MANOPLA.get())) return stack;
        }
        return null;
    }
}
