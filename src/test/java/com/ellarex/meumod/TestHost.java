package com.ellarex.meumod;

import com.ellarex.meumod.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/** The host's part in the tests: a fresh player in the stand-in's level, mobs, keys and ticks. */
public final class TestHost {
    public static final Minecraft MC = Minecraft.getInstance();
    public static final ServerLevel LEVEL = MC.getSingleplayerServer().overworld();
    private static final List<Float> hitsOnWatched = new ArrayList<>();
    private static Entity watched;

    static {
        // Hits on the watched entity are recorded and cancelled, so it takes every pulse and drain alive.
        NeoForge.EVENT_BUS.addListener(LivingIncomingDamageEvent.class, event -> {
            if (event.getEntity() != watched) return;
            hitsOnWatched.add(event.getAmount());
            event.setCanceled(true);
        });
    }

    /** Empties the level and joins a new player at the origin, looking along +z. */
    public static ServerPlayer join() {
        LEVEL.getAllEntities().forEach(Entity::discard);
        MC.screen = null;
        ServerPlayer player = new ServerPlayer(LEVEL);
        LEVEL.addFreshEntity(player);
        MC.player = player;
        watched = null;
        hitsOnWatched.clear();
        return player;
    }

    public static int mask(ItemStack gauntlet) {
        return gauntlet.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt("stone_active_mask");
    }

    /** A gauntlet holding these stones (null for an empty slot), put in the player's selected hotbar slot. */
    public static ItemStack giveGauntlet(ServerPlayer player, Item... stones) {
        ItemStack gauntlet = ModItems.MANOPLA.get().getDefaultInstance();
        List<ItemStack> contents = new ArrayList<>();
        for (Item stone : stones) contents.add(stone == null ? ItemStack.EMPTY : new ItemStack(stone));
        gauntlet.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(contents));
        player.getInventory().setItem(0, gauntlet);
        return gauntlet;
    }

    public static <T extends LivingEntity> T spawn(EntityType<T> type, double x, double z) {
        T mob = type.create(LEVEL);
        mob.moveTo(x, 0, z, 0, 0);
        LEVEL.addFreshEntity(mob);
        return mob;
    }

    /** Records (and cancels) every hit the entity takes from now on. */
    public static List<Float> watchHits(Entity entity) {
        watched = entity;
        return hitsOnWatched;
    }

    public static void press(int glfwKey) {
        KeyMapping.click(glfwKey);
        MC.tick();
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) MC.tick();
    }
}
