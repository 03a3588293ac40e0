// Stand-in for NeoForge's PayloadRegistrar: records each client-to-server payload's codec and handler.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<ResourceLocation, Registration<?>> TO_SERVER = new HashMap<>();

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    /**
     * Only client-to-server registration exists here; NeoForge also offers playToClient and
     * playBidirectional.
     */
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(
            CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type.id(), new Registration<>(codec, handler));
        return this;
    }

    /** Encodes the payload with its codec, decodes a fresh one and hands that to its handler. */
    public static void deliverToServer(CustomPacketPayload payload, IPayloadContext context) {
        Registration<?> registration = TO_SERVER.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload type " + payload.type().id());
        deliver(registration, payload, context);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Registration<T> registration, CustomPacketPayload payload, IPayloadContext context) {
        ByteBuf buffer = Unpooled.buffer();
        registration.codec().encode(buffer, (T) payload);
        // The handler runs at once on the caller's thread, with the encode and decode done in
        // memory rather than across a network.
        registration.handler().handle(registration.codec().decode(buffer), context);
    }
}
