package com.ellarex.meumod.example;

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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.lwjgl.glfw.GLFW;

/**
 * A short session played through the stand-in host: it loads the mod as NeoForge would, then
 * presses the player's keys and clicks and prints what each step did.
 */
public class ExampleSession {

    // Where the stand-in shows the 176 x 166 gauntlet screen inside its 427 x 240 window.
    private static final int LEFT = (427 - 176) / 2;
    private static final int TOP = (240 - 166) / 2;

    public static void main(String[] args) {
        ModLoader.load(Dist.CLIENT);
        Minecraft mc = Minecraft.getInstance();
        ServerLevel level = mc.getSingleplayerServer().overworld();
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        mc.player = player;

        ItemStack gauntlet = ModItems.MANOPLA.get().getDefaultInstance();
        player.getInventory().setItem(0, gauntlet);
        List<ItemStack> stones = List.of(ModItems.MIND_STONE.get().getDefaultInstance(),
                ModItems.POWER_STONE.get().getDefaultInstance(), ModItems.REALITY_STONE.get().getDefaultInstance(),
                ModItems.SOUL_STONE.get().getDefaultInstance(), ModItems.SPACE_STONE.get().getDefaultInstance(),
                ModItems.TIME_STONE.get().getDefaultInstance());
        for (int i = 0; i < stones.size(); i++) player.getInventory().setItem(9 + i, stones.get(i));
        for (int i = 0; i < 5; i++) spawn(level, EntityType.ZOMBIE.create(level), 3 * i - 6, 5);
        System.out.println("Loaded; the player holds " + gauntlet.getHoverName() + "; " + level.getAllEntities().size() + " entities");

        KeyMapping.click(GLFW.GLFW_KEY_X);
        mc.tick();
        System.out.println("X: screen \"" + mc.screen.getTitle().getString() + "\" is open");

        // Inventory row 1 (slots 9 to 14) sits at menu slots 6 to 11, x = 8 + 18 * column, y = 84.
        Screen.setShiftDown(true);
        for (int i = 0; i < stones.size(); i++) mc.screen.mouseClicked(LEFT + 8 + 18 * i + 8, TOP + 84 + 8, 0);
        Screen.setShiftDown(false);
        System.out.println("Shift-clicked the six stones: gauntlet holds " + gauntlet.get(DataComponents.CONTAINER));

        for (int slot : new int[] {1, 4, 5}) {
            mc.screen.mouseClicked(LEFT + 17 + 24 * slot + 9, TOP + 55 + 4, 0);
            mc.tick();
        }
        GuiGraphics graphics = new GuiGraphics();
        mc.screen.render(graphics, LEFT + 17 + 24 + 9, TOP + 55 + 4, 0);
        System.out.println("Toggled Power, Space and Time on; the screen draws:");
        graphics.lines.stream().filter(line -> line.startsWith("text") || line.startsWith("tooltip"))
                .forEach(line -> System.out.println("  " + line));

        mc.screen.onClose();
        mc.tick();
        System.out.println("Closed; after a tick the player has strength " + player.hasEffect(MobEffects.DAMAGE_BOOST)
                + ", speed " + player.hasEffect(MobEffects.MOVEMENT_SPEED) + ", haste " + player.hasEffect(MobEffects.DIG_SPEED));

        KeyMapping.click(GLFW.GLFW_KEY_KP_6);
        mc.tick();
        System.out.println("Numpad 6 (Time): frozen mobs " + level.getAllEntities().stream()
                .filter(e -> e instanceof Mob m && m.isNoAi()).count());

        KeyMapping.click(GLFW.GLFW_KEY_KP_2);
        for (int i = 0; i < 25; i++) mc.tick();
        System.out.println("Numpad 2 (Power), 25 ticks: living mobs left " + countMobs(level));

        for (int i = 0; i < 6; i++) spawn(level, EntityType.SHEEP.create(level), 2 * i, 20);
        System.out.println("Spawned six sheep; living mobs " + countMobs(level));
        KeyMapping.click(GLFW.GLFW_KEY_G);
        mc.tick();
        System.out.println("G (snap): living mobs " + countMobs(level) + "; " + level.sent.get(level.sent.size() - 1)
                + "; the player reads \"" + player.messages.get(0).getString() + "\"; gauntlet still held: "
                + player.getInventory().getItem(0).is(ModItems.MANOPLA.get()));
    }

    private static void spawn(ServerLevel level, LivingEntity mob, double x, double z) {
        mob.moveTo(x, 0, z, 0, 0);
        level.addFreshEntity(mob);
    }

    private static long countMobs(ServerLevel level) {
        return level.getAllEntities().stream().filter(e -> e instanceof Mob m && m.isAlive()).count();
    }
}
