/*
 * Checks on the client that X opens the gauntlet screen only when a hand holds the gauntlet. It
 * also checks that stones move between the inventory and the stone slots and stay in the
 * gauntlet's CONTAINER component, and that the button under a filled slot toggles that slot's bit.
 * Each test joins a fresh player through TestHost and drives the screen with mouse clicks at fixed
 * window positions.
 */
package com.ellarex.meumod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellarex.meumod.client.ModKeyBindings;
import com.ellarex.meumod.client.screen.GauntletScreen;
import com.ellarex.meumod.menu.GauntletMenu;
import com.ellarex.meumod.registry.ModItems;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Jobs 4 to 6: open the gauntlet with X, move stones in the screen, toggle passives. */
class GauntletScreenTest {
    // Mouse positions in the 427 x 240 window, whose 176 x 166 image starts at (125, 37).
    private static final int STONE_X = 151;
    /**
     * Each value is the image corner plus a menu position plus 8 to reach the middle: stone slot 0
     * at 125 + 18 + 8 = 151 and 37 + 36 + 8 = 81, the first inventory row at 125 + 8 + 8 = 141 and
     * 37 + 84 + 8 = 129, and the buttons at 37 + 59 = 96.
     */
    private static final int STONE_Y = 81;
    private static final int BUTTON_Y = 96;
    private static final int ROW1_X = 141;
    private static final int ROW1_Y = 129;

    @BeforeAll
    static void load() {
        ModLoader.load(Dist.CLIENT);
    }

    /**
     * Reads the stone from the gauntlet's saved component rather than from the open menu, so the
     * checks show what the write-back stored.
     */
    private static ItemStack stoneSlot(ItemStack gauntlet, int slot) {
        return gauntlet.get(DataComponents.CONTAINER).getStackInSlot(slot);
    }

    @Test
    void xOpensTheGauntletFromEitherHandOnly() {
        ServerPlayer player = TestHost.join();
        ItemStack gauntlet = TestHost.giveGauntlet(player);
        // Selecting hotbar slot 1 leaves the main hand empty while the gauntlet sits in slot 0.
        player.getInventory().selected = 1;
        TestHost.press(GLFW.GLFW_KEY_X);
        assertNull(TestHost.MC.screen, "the gauntlet is in the inventory but not in a hand");
        assertNull(player.containerMenu);

        // Putting the same stack in the off hand is enough for X to open it.
        player.getInventory().setItem(Inventory.SLOT_OFFHAND, gauntlet);
        TestHost.press(GLFW.GLFW_KEY_X);
        assertInstanceOf(GauntletScreen.class, TestHost.MC.screen);
        assertInstanceOf(GauntletMenu.class, player.containerMenu);
        assertEquals("Infinity Gauntlet", TestHost.MC.screen.getTitle().getString());

        TestHost.press(GLFW.GLFW_KEY_X);
        // The X pressed while the screen is open is not handled, so its click is still queued.
        assertTrue(ModKeyBindings.OPEN_GAUNTLET.consumeClick(), "a click while a screen is open waits");

        TestHost.MC.screen.onClose();
        player.getInventory().selected = 0;
        // Back on slot 0, the main hand holds the gauntlet and X opens it again.
        TestHost.press(GLFW.GLFW_KEY_X);
        assertInstanceOf(GauntletScreen.class, TestHost.MC.screen);
    }

    @Test
    void stonesMoveInAndOutOfTheStoneSlotsAndStayInTheGauntlet() {
        ServerPlayer player = TestHost.join();
        ItemStack gauntlet = TestHost.giveGauntlet(player);
        Inventory inventory = player.getInventory();
        inventory.setItem(9, ModItems.MIND_STONE.get().getDefaultInstance());
        inventory.setItem(10, ModItems.TESSERACT.get().getDefaultInstance());
        inventory.setItem(11, ModItems.POWER_STONE.get().getDefaultInstance());
        TestHost.press(GLFW.GLFW_KEY_X);
        Screen screen = TestHost.MC.screen;

        Screen.setShiftDown(true);
        // Shift-clicking slot 9 moves the Mind stone to stone slot 0, while mayPlace refuses slot
        // 10's Tesseract, so it stays put.
        screen.mouseClicked(ROW1_X, ROW1_Y, 0);
        screen.mouseClicked(ROW1_X + 18, ROW1_Y, 0);
        Screen.setShiftDown(false);
        assertTrue(stoneSlot(gauntlet, 0).is(ModItems.MIND_STONE.get()));
        assertTrue(inventory.getItem(9).isEmpty());
        assertTrue(inventory.getItem(10).is(ModItems.TESSERACT.get()), "stone slots take stones only");

        screen.mouseClicked(ROW1_X + 36, ROW1_Y, 0);
        // A plain click picks up the Power stone from slot 11, and the next click drops it on
        // stone slot 3 at x = 151 + 72.
        screen.mouseClicked(STONE_X + 3 * 24, STONE_Y, 0);
        assertTrue(stoneSlot(gauntlet, 3).is(ModItems.POWER_STONE.get()));

        Screen.setShiftDown(true);
        // quickMoveStack moves a stone slot's stack to the player's slots scanning from the end,
        // and the last menu slot is hotbar slot 8, so the stone lands there.
        screen.mouseClicked(STONE_X, STONE_Y, 0);
        Screen.setShiftDown(false);
        assertTrue(stoneSlot(gauntlet, 0).isEmpty());
        assertTrue(inventory.getItem(8).is(ModItems.MIND_STONE.get()));

        screen.onClose();
        // After closing and one tick, the stone is still in the component, and reopening reads it
        // back into menu slot 3.
        TestHost.tick(1);
        assertTrue(stoneSlot(gauntlet, 3).is(ModItems.POWER_STONE.get()));
        TestHost.press(GLFW.GLFW_KEY_X);
        assertTrue(player.containerMenu.getSlot(3).getItem().is(ModItems.POWER_STONE.get()));
    }

    @Test
    void buttonsUnderFilledSlotsToggleTheirBit() {
        ServerPlayer player = TestHost.join();
        // Stone slots 0 and 2 are filled and slot 1 is left empty.
        ItemStack gauntlet = TestHost.giveGauntlet(player, ModItems.MIND_STONE.get(), null, ModItems.TIME_STONE.get());
        TestHost.press(GLFW.GLFW_KEY_X);
        Screen screen = TestHost.MC.screen;

        // x = 151 + 48 is the button under stone slot 2, so after a tick the mask is 0b100, bit 2
        // alone.
        assertTrue(screen.mouseClicked(STONE_X + 48, BUTTON_Y, 0));
        TestHost.tick(1);
        assertEquals(0b100, TestHost.mask(gauntlet));
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, STONE_X + 48, BUTTON_Y, 0);
        // Only the two filled slots draw a label, in slot order: Mind off, then Time on.
        assertEquals(List.of("OFF", "ON"), graphics.lines.stream().filter(l -> l.startsWith("text "))
                .map(l -> l.split("\"")[1]).toList());
        // The tooltip is drawn at the mouse position, 199,96.
        assertTrue(graphics.lines.contains("tooltip \"§aPassive: ON — click to disable\" at 199,96"));

        screen.mouseClicked(STONE_X + 48, BUTTON_Y, 0);
        TestHost.tick(1);
        assertEquals(0, TestHost.mask(gauntlet));

        // Slot 1 is empty, so nothing there takes the click and mouseClicked returns false.
        assertFalse(screen.mouseClicked(STONE_X + 24, BUTTON_Y, 0), "no button and no slot under an empty slot's button place");
        TestHost.tick(1);
        assertEquals(0, TestHost.mask(gauntlet));
    }
}
