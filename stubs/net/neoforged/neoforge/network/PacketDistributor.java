// Stand-in for NeoForge's PacketDistributor: sends a payload from the client's player to the integrated server.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {

    /**
     * Runs the handler through the integrated server directly, while NeoForge sends the payload
     * over the client's connection.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        PayloadRegistrar.deliverToServer(payload, new IPayloadContext() {
            @Override
            public Player player() {
                return minecraft.player;
            }

            @Override
            public void enqueueWork(Runnable task) {
                minecraft.getSingleplayerServer().execute(task);
            }
        });
    }
}
