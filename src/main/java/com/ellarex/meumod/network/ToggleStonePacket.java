/*
 * Carries a slot index and, on the server's main thread, flips the matching bit of an integer mask
 * kept under stone_active_mask in the custom data of the first MANOPLA in the player's inventory.
 * The mask lives on the item stack itself, so repeated toggles alternate the bit's state.
 */
package com.ellarex.meumod.network;

import com.ellarex.meumod.registry.ModItems;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Alterna um bit na máscara de pedras ativas armazenada no NBT da Manopla.
 */
public record ToggleStonePacket(int slotIndex) implements CustomPacketPayload {

    public static final Type<ToggleStonePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("infinitynova", "toggle_stone"));

    /**
     * Encodes the record as its single int field, mapping decoded ints back through the
     * constructor.
     */
    public static final StreamCodec<ByteBuf, ToggleStonePacket> STREAM_CODEC =
            ByteBufCodecs.INT.map(ToggleStonePacket::new, ToggleStonePacket::slotIndex);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ToggleStonePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            ItemStack gauntlet = findGauntlet(player);
            if (gauntlet.isEmpty()) return;

            int slot = packet.slotIndex();
            // Indices outside 0..5 are dropped, so only the low six bits of the mask can change.
            if (slot < 0 || slot > 5) return;

            // With no custom data yet, update starts from CustomData.EMPTY, and getInt on the
            // missing key yields 0.
            gauntlet.update(DataComponents.CUSTOM_DATA, CustomData.EMPTY, data -> {
                // Works on a copied tag, and the returned CustomData replaces the component rather
                // than changing the old one.
                CompoundTag tag = data.copyTag();
                int mask = tag.getInt("stone_active_mask");
                // Example: mask 0b000101 with slot 2 gives 0b000001, and toggling slot 2 again
                // restores 0b000101.
                mask ^= (1 << slot);
                tag.putInt("stone_active_mask", mask);
                return CustomData.of(tag);
            });
        });
    }

    /**
     * Returns the live inventory stack, so the update lands on the held item; returns EMPTY when
     * none is found.
     */
    private static ItemStack findGauntlet(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(ModItems.MANOPLA.get())) return stack;
        }
        return ItemStack.EMPTY;
    }
}
