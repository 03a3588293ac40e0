// Stand-in for the host's Minecraft: the one client, owning the integrated server; its player is the server's player.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public ServerPlayer player;
    public Screen screen;
    public final Font font = new Font();
    private final MinecraftServer server = new MinecraftServer();

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    /** Client tick, then the integrated server's; a container screen whose menu the server closed goes away. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        server.tickServer();
        if (screen instanceof AbstractContainerScreen<?> open && player.containerMenu != open.getMenu()) screen = null;
    }
}
