// Stand-in for the host's ServerPlayer: opens menus (and, on the client, their screens) and records system messages.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

public class ServerPlayer extends Player {
    public final List<Component> messages = new ArrayList<>();
    private int containerCounter;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public void openMenu(MenuProvider provider) {
        closeContainer();
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        // Opens the screen directly, where Minecraft's server sends the client a packet to open
        // it.
        if (FMLEnvironment.dist == Dist.CLIENT) MenuScreens.open(containerMenu, getInventory(), provider.getDisplayName());
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }
}
