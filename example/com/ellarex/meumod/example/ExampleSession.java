/*
 * Runs one scripted client session and prints what each step changed. It loads the mod for the
 * client, then places a gauntlet in hotbar slot 0, the six stones in inventory slots 9 to 14 and
 * six zombies nearby. It then opens the gauntlet screen with X, shift-clicks the stones in, turns
 * on three passives, closes the screen, freezes the mobs with numpad 6 and snaps with G. The steps
 * share one player, level and screen and must run in this order, since each one acts on what the
 * one before left.
 */
package com.ellarex.meumod.example;

import com.ellarex.meumod.item.StoneItem;
import com.ellarex.meumod.registry.ModItems;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.registries.DeferredItem;
import org.lwjgl.glfw.GLFW;

/**
 * A short session played through the stand-in host: loads the mod as NeoForge would, then presses
 * the player's keys and clicks and prints what each step did.
 */
public class ExampleSession {
    // The 176 x 166 gauntlet screen's corner inside the stand-in's 427 x 240 window.
    private static final int LEFT = 125;
    /**
     * These equal (427 - 176) / 2 rounded down and (240 - 166) / 2, and each click below adds a
     * menu position plus 8 to them to land in the middle of a slot or button.
     */
    private static final int TOP = 37;

    public static void main(String[] args) {
        // Loading has to come first: the ModItems entries and the key mappings that every later
        // step uses are registered here.
        ModLoader.load(Dist.CLIENT);
        Minecraft mc = Minecraft.getInstance();
        ServerLevel level = mc.getSingleplayerServer().overworld();
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        // Setting mc.player lets the client-side key handling act for this server player.
        mc.player = player;
        ItemStack gauntlet = ModItems.MANOPLA.get().getDefaultInstance();
        // Slot 0 is the hotbar slot selected by default, so the gauntlet is in the main hand,
        // where X can open it.
        player.getInventory().setItem(0, gauntlet);
        List<DeferredItem<StoneItem>> stones = List.of(ModItems.MIND_STONE, ModItems.POWER_STONE,
                ModItems.REALITY_STONE, ModItems.SOUL_STONE, ModItems.SPACE_STONE, ModItems.TIME_STONE);
        for (int i = 0; i < 6; i++) player.getInventory().setItem(9 + i, stones.get(i).get().getDefaultInstance());
        spawnZombies(level);
        System.out.println("Loaded; the player holds " + gauntlet.getHoverName() + " among " + countMobs(level) + " mobs");

        press(mc, GLFW.GLFW_KEY_X);
        System.out.println("X: the screen \"" + mc.screen.getTitle().getString() + "\" is open");

        // Shift-clicks inventory slots 9 to 14 (menu slots 6 to 11, x = 8 + 18 * column, y = 84).
        Screen.setShiftDown(true);
        // For i = 0 this clicks (141, 129), the middle of inventory slot 9, and quickMoveStack
        // sends each stone to the first free stone slot.
        for (int i = 0; i < 6; i++) mc.screen.mouseClicked(LEFT + 16 + 18 * i, TOP + 92, 0);
        Screen.setShiftDown(false);
        System.out.println("Shift-clicked the stones in: the gauntlet holds " + gauntlet.get(DataComponents.CONTAINER));

        for (int slot : new int[] {1, 4, 5}) {
            // Buttons lie 24 apart below the stone slots, and slots 1, 4 and 5 hold Power, Space
            // and Time in the order the stones were placed; slot 1's button is at (175, 96).
            mc.screen.mouseClicked(LEFT + 26 + 24 * slot, TOP + 59, 0);
            // The tick after each click lets the toggle reach the gauntlet's bits, as the tests
            // also tick before reading the mask.
            mc.tick();
        }
        GuiGraphics graphics = new GuiGraphics();
        // The mouse at (175, 96) rests on the Power button, so the drawn lines include its
        // tooltip.
        mc.screen.render(graphics, LEFT + 50, TOP + 59, 0);
        System.out.println("Clicked the Power, Space and Time buttons; the screen draws:");
        graphics.lines.stream().filter(l -> l.startsWith("text") || l.startsWith("tooltip")).forEach(l -> System.out.println("  " + l));

        mc.screen.onClose();
        // The tick after closing applies the passives of the bits that are now on.
        mc.tick();
        System.out.println("Closed; strength " + player.hasEffect(MobEffects.DAMAGE_BOOST) + ", speed "
                + player.hasEffect(MobEffects.MOVEMENT_SPEED) + ", haste " + player.hasEffect(MobEffects.DIG_SPEED));

        press(mc, GLFW.GLFW_KEY_KP_6);
        for (int i = 0; i < 20; i++) mc.tick();
        System.out.println("Numpad 6 (Time) and 20 ticks: frozen mobs "
                + level.getAllEntities().stream().filter(e -> e instanceof Mob m && m.isNoAi()).count());

        press(mc, GLFW.GLFW_KEY_G);
        // The last sent line and the first chat message show the snap's sound and message, and
        // slot 0 is read again because a snap can leave it empty.
        System.out.println("G (snap): living mobs " + countMobs(level) + "; " + level.sent.get(level.sent.size() - 1)
                + "; the player reads \"" + player.messages.get(0).getString() + "\"; gauntlet kept: "
                + player.getInventory().getItem(0).is(ModItems.MANOPLA.get()));
    }

    /**
     * Queues the key's click and runs one tick, in which the mod's key handling reads it.
     */
    private static void press(Minecraft mc, int key) {
        KeyMapping.click(key);
        mc.tick();
    }

    private static void spawnZombies(ServerLevel level) {
        for (int i = 0; i < 6; i++) {
            Mob zombie = EntityType.ZOMBIE.create(level);
            // Places the zombies 3 apart at x = -7.5, -4.5, ... 7.5, all at z = 5.
            zombie.moveTo(3 * i - 7.5, 0, 5, 0, 0);
            level.addFreshEntity(zombie);
        }
    }

    private static long countMobs(ServerLevel level) {
        // Only Mob instances count, so the player is never among the mobs.
        return level.getAllEntities().stream().filter(e -> e instanceof Mob m && m.isAlive()).count();
    }
}
