/*
 * Defines an empty payload whose handling on the server opens the gauntlet menu for the sending
 * player.
 */
package com.ellarex.meumod.network;

import com.ellarex.meumod.menu.GauntletMenu;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record OpenGauntletPacket() implements CustomPacketPayload {

    public static final Type<OpenGauntletPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("infinitynova", "open_gauntlet"));

    /**
     * The unit codec writes no bytes and decodes every packet as the same shared instance, since
     * the record carries no fields.
     */
    public static final StreamCodec<ByteBuf, OpenGauntletPacket> STREAM_CODEC =
            StreamCodec.unit(new OpenGauntletPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenGauntletPacket packet, IPayloadContext context) {
        // enqueueWork moves menu opening from the network thread onto the main game thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            // The instanceof check restricts menu opening to server-side players; any other Player
            // is ignored.
            if (player instanceof ServerPlayer sp) {
                // GauntletMenu is built from only the window id and player inventory, with the
                // translatable key as the screen title.
                sp.openMenu(new SimpleMenuProvider(
                        (id, inv, p) -> new GauntletMenu(id, inv),
                        Component.translatable("menu.infinitynova.gauntlet")
                ));
            }
        });
    }
}
