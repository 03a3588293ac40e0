/*
 * Fires the active ability of one gauntlet slot chosen by the client, the per-slot counterpart of
 * GauntletItem's fire-all click. The handler finds the first MANOPLA in the inventory and
 * validates the 0 to 5 index. It then reads the stone from the container component and skips it if
 * its item is cooling down. Otherwise it calls StoneEventHandler.fireActive and sets a cooldown.
 */
package com.ellarex.meumod.network;

import com.ellarex.meumod.event.StoneEventHandler;
import com.ellarex.meumod.registry.ModItems;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record UseActivePacket(int slotIndex) implements CustomPacketPayload {

    public static final Type<UseActivePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("infinitynova", "use_active"));

    /**
     * Same int-only wire format as ToggleStonePacket, with slotIndex as the sole field.
     */
    public static final StreamCodec<ByteBuf, UseActivePacket> STREAM_CODEC =
            ByteBufCodecs.INT.map(UseActivePacket::new, UseActivePacket::slotIndex);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(UseActivePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();

            // Localiza a Manopla no inventário
            ItemStack gauntlet = findGauntlet(player);
            if (gauntlet.isEmpty()) return;

            int slot = packet.slotIndex();
            // Rejects packet indices outside 0..5 before reading the container slot.
            if (slot < 0 || slot > 5) return;

            // Lê o conteúdo do container
            ItemContainerContents contents = gauntlet.get(DataComponents.CONTAINER);
            if (contents == null) return;

            ItemStack stone = contents.getStackInSlot(slot);
            // An empty slot ends handling with no cooldown set.
            if (stone.isEmpty()) return;

            // Verifica cooldown
            if (player.getCooldowns().isOnCooldown(stone.getItem())) return;

            // Executa a habilidade ativa
            StoneEventHandler.fireActive(player, gauntlet, slot, stone.getItem());
            // Cooldowns are keyed by item, the same key GauntletItem.useOn checks. A stone fired
            // here therefore also cannot fire from a block click for these 40 ticks, and a click's
            // 200-tick cooldown blocks this packet too.
            player.getCooldowns().addCooldown(stone.getItem(), 40); // 2s entre usos
        });
    }

    /**
     * Same search as in ToggleStonePacket: the first MANOPLA by inventory index, returned live, or
     * EMPTY when absent.
     */
    private static ItemStack findGauntlet(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(ModItems.MANOPLA.get())) return stack;
        }
        return ItemStack.EMPTY;
    }
}
