/*
 * Each client tick, turns the mod's key presses into server requests. When a player exists and no
 * screen is open, it drains queued presses of the open, snap and six stone keys. Each press is
 * checked against the gauntlet the player holds and sent as a packet. The held gauntlet is looked
 * up in the main hand first, then the offhand, and its stones are read from its container data
 * component.
 */
package com.ellarex.meumod.client;

import com.ellarex.meumod.MeuMod;
import com.ellarex.meumod.network.OpenGauntletPacket;
import com.ellarex.meumod.network.SnapPacket;
import com.ellarex.meumod.network.UseActivePacket;
import com.ellarex.meumod.registry.ModItems;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = MeuMod.MODID, bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class ClientEventHandler {

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Skips the tick when there is no player or while any screen is shown, so no presses are
        // consumed or sent then.
        if (mc.player == null || mc.screen != null) return;

        // Each while loop drains every press queued since the last tick, so two quick presses send
        // two packets.
        while (ModKeyBindings.OPEN_GAUNTLET.consumeClick()) {
            if (hasGauntletInHand(mc)) {
                PacketDistributor.sendToServer(new OpenGauntletPacket());
            }
        }
        while (ModKeyBindings.SNAP_GAUNTLET.consumeClick()) {
            ItemStack gauntlet = getGauntletInHand(mc);
            if (gauntlet.isEmpty()) continue;
            // A snap is requested only when all six stone kinds are present; with fewer, the press
            // is dropped without a packet.
            if (hasAllSixStones(gauntlet)) {
                PacketDistributor.sendToServer(new SnapPacket());
            }
        }

        fireActive(mc, ModKeyBindings.USE_MIND,    ModItems.MIND_STONE.get());
        fireActive(mc, ModKeyBindings.USE_POWER,   ModItems.POWER_STONE.get());
        fireActive(mc, ModKeyBindings.USE_REALITY, ModItems.REALITY_STONE.get());
        fireActive(mc, ModKeyBindings.USE_SOUL,    ModItems.SOUL_STONE.get());
        fireActive(mc, ModKeyBindings.USE_SPACE,   ModItems.SPACE_STONE.get());
        fireActive(mc, ModKeyBindings.USE_TIME,    ModItems.TIME_STONE.get());
    }

    /**
     * Sends the index of the first gauntlet slot holding stoneItem; for example, a mind stone in
     * slot 3 sends UseActivePacket(3). The early returns stop after one packet and leave any
     * further queued presses of this key for the next tick.
     */
    private static void fireActive(Minecraft mc, KeyMapping key, Item stoneItem) {
        while (key.consumeClick()) {
            ItemStack gauntlet = getGauntletInHand(mc);
            if (gauntlet.isEmpty()) return;
            ItemContainerContents contents = gauntlet.get(DataComponents.CONTAINER);
            if (contents == null) return;
            for (int i = 0; i < contents.getSlots(); i++) {
                if (contents.getStackInSlot(i).is(stoneItem)) {
                    PacketDistributor.sendToServer(new UseActivePacket(i));
                    return;
                }
            }
        }
    }

    private static boolean hasGauntletInHand(Minecraft mc) {
        return mc.player.getMainHandItem().is(ModItems.MANOPLA.get()) ||
               mc.player.getOffhandItem().is(ModItems.MANOPLA.get());
    }

    private static ItemStack getGauntletInHand(Minecraft mc) {
        // The main hand wins when both hands hold a gauntlet; EMPTY, never null, means neither
        // does.
        if (mc.player.getMainHandItem().is(ModItems.MANOPLA.get())) return mc.player.getMainHandItem();
        if (mc.player.getOffhandItem().is(ModItems.MANOPLA.get())) return mc.player.getOffhandItem();
        return ItemStack.EMPTY;
    }

    /**
     * Duplicate stones count once and slot order does not matter; a gauntlet without container
     * data counts as having no stones.
     */
    private static boolean hasAllSixStones(ItemStack gauntlet) {
        ItemContainerContents contents = gauntlet.get(DataComponents.CONTAINER);
        if (contents == null) return false;
        boolean time = false, space = false, mind = false, power = false, reality = false, soul = false;
        for (int i = 0; i < contents.getSlots(); i++) {
            ItemStack s = contents.getStackInSlot(i);
            if (s.is(ModItems.TIME_STONE.get()))    time = true;
            if (s.is(ModItems.SPACE_STONE.get()))   space = true;
            if (s.is(ModItems.MIND_STONE.get()))    mind = true;
            if (s.is(ModItems.POWER_STONE.get()))   power = true;
            if (s.is(ModItems.REALITY_STONE.get())) reality = true;
            if (s.is(ModItems.SOUL_STONE.get()))    soul = true;
        }
        return time && space && mind && power && reality && soul;
    }
}
