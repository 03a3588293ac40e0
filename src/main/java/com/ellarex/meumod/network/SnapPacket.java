/*
 * Handles a fieldless packet on the server that first requires the player to carry a MANOPLA
 * holding all six stone types. It then deals 1000 magic damage to a random half of the non-player
 * living entities in the player's level inside a world-bound search box and plays the snap sound.
 * Finally it returns copies of the stones to the player and empties the gauntlet's slot. The first
 * MANOPLA in inventory order is the one used, and hasAllSixStones gates every step after locating
 * it.
 */
package com.ellarex.meumod.network;

import com.ellarex.meumod.registry.ModItems;
import com.ellarex.meumod.registry.ModSounds;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SnapPacket() implements CustomPacketPayload {

    public static final Type<SnapPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("infinitynova", "snap"));

    public static final StreamCodec<ByteBuf, SnapPacket> STREAM_CODEC =
            StreamCodec.unit(new SnapPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SnapPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer serverPlayer)) return;

            // Localizar Manopla no inventário
            int gauntletSlot = -1;
            ItemStack gauntlet = ItemStack.EMPTY;
            for (int i = 0; i < serverPlayer.getInventory().getContainerSize(); i++) {
                ItemStack stack = serverPlayer.getInventory().getItem(i);
                if (stack.is(ModItems.MANOPLA.get())) {
                    gauntlet = stack;
                    gauntletSlot = i;
                    break;
                }
            }

            // When no MANOPLA is found, gauntletSlot stays -1 and gauntlet stays EMPTY, so
            // handling ends here.
            if (gauntlet.isEmpty() || gauntletSlot == -1) return;

            // Verificar se todas as 6 pedras estão presentes
            ItemContainerContents contents = gauntlet.get(DataComponents.CONTAINER);
            // A null container counts as incomplete inside hasAllSixStones, so contents is
            // non-null from here on, which the stone-returning loop relies on.
            if (!hasAllSixStones(contents)) return;

            ServerLevel level = serverPlayer.serverLevel();

            // Coletar todos os LivingEntity não-players no mapa inteiro
            double infiniteRange = Level.MAX_LEVEL_SIZE;
            // The box spans Level.MAX_LEVEL_SIZE in both horizontal directions around the origin
            // and the level's full build height vertically.
            AABB searchBox = new AABB(
                    -infiniteRange, level.getMinBuildHeight(), -infiniteRange,
                     infiniteRange, level.getMaxBuildHeight(),  infiniteRange
            );

            // Copied into an ArrayList so the result can be shuffled in place; the predicate
            // excludes every player, including the sender.
            List<LivingEntity> mobs = new ArrayList<>(
                    level.getEntitiesOfClass(LivingEntity.class, searchBox,
                            e -> !(e instanceof Player))
            );

            Collections.shuffle(mobs);
            // Integer division rounds down: 7 entities give 3 hurt, and a single entity gives 0.
            int killCount = mobs.size() / 2;

            DamageSource damage =
                    level.damageSources().magic();

            for (int i = 0; i < killCount; i++) {
                // The first killCount entries after the shuffle form the random half. Damage goes
                // through hurt, so each entity's normal damage handling decides the outcome.
                mobs.get(i).hurt(damage, 1000.0f);
            }

            // Som do Snap
            level.playSound(null, serverPlayer.blockPosition(),
                    ModSounds.SNAP.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

            // Devolver pedras ao inventário do jogador
            for (int i = 0; i < contents.getSlots(); i++) {
                // Copies are added, or dropped at the player's feet when they find no room, and the
                // gauntlet holding the originals is removed from its slot afterwards.
                ItemStack stone = contents.getStackInSlot(i).copy();
                if (!stone.isEmpty()) {
                    if (!serverPlayer.getInventory().add(stone)) serverPlayer.drop(stone, false);
                }
            }

            // Destruir a Manopla
            serverPlayer.getInventory().setItem(gauntletSlot, ItemStack.EMPTY);

            // Sent only to the snapping player, after the gauntlet slot has been cleared.
            serverPlayer.sendSystemMessage(Component.literal("I am inevitable."));
        });
    }

    /**
     * Sets one flag per stone type while scanning every slot, so slot order, duplicates and extra
     * items do not matter. The result is true only when all six flags are set, and null contents
     * give false.
     */
    private static boolean hasAllSixStones(ItemContainerContents contents) {
        if (contents == null) return false;
        boolean mind = false, power = false, reality = false, soul = false, space = false, time = false;
        for (int i = 0; i < contents.getSlots(); i++) {
            ItemStack s = contents.getStackInSlot(i);
            if (s.isEmpty()) continue;
            if (s.is(ModItems.MIND_STONE.get()))    mind    = true;
            if (s.is(ModItems.POWER_STONE.get()))   power   = true;
            if (s.is(ModItems.REALITY_STONE.get())) reality = true;
            if (s.is(ModItems.SOUL_STONE.get()))    soul    = true;
            if (s.is(ModItems.SPACE_STONE.get()))   space   = true;
            if (s.is(ModItems.TIME_STONE.get()))    time    = true;
        }
        return mind && power && reality && soul && space && time;
    }
}
