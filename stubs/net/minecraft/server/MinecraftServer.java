// Stand-in for the host's MinecraftServer: one level, a work queue, the loot tables, and the server tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
    private final List<Runnable> pendingWork = new ArrayList<>();

    public ServerLevel overworld() {
        return overworld;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    /**
     * The task always waits for the next tickServer here, while Minecraft runs it at once when
     * called on the server thread.
     */
    public void execute(Runnable task) {
        pendingWork.add(task);
    }

    public void tickServer() {
        List<Runnable> work = List.copyOf(pendingWork);
        pendingWork.clear();
        work.forEach(Runnable::run);
        overworld.tick();
        for (ServerPlayer player : overworld.players()) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            if (player.containerMenu != null && !player.containerMenu.stillValid(player)) player.closeContainer();
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
        overworld.tickTime();
    }
}
