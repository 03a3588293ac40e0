// Stand-in for the host's ServerLevel: adds entities (posting EntityJoinLevelEvent), ticks them, and records the particles and sounds sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
    /** One line per particle batch or sound sent. */
    public final List<String> sent = new ArrayList<>();
    private final MinecraftServer server;
    private final DamageSources damageSources = new DamageSources();

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    /**
     * Adds the entity even when a listener cancels the EntityJoinLevelEvent; NeoForge then leaves
     * it out and returns false.
     */
    public boolean addFreshEntity(Entity entity) {
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity));
        return entities.add(entity);
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /**
     * Returns count and sends nothing, where Minecraft returns how many players received the
     * particles.
     */
    public int sendParticles(DustParticleOptions particle, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        sent.add("particles x" + count);
        return count;
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sent.add("sound " + sound.getLocation() + " at " + pos);
    }

    /** Ticks every entity, then drops the dead and the discarded. */
    public void tick() {
        for (Entity e : List.copyOf(entities)) {
            if (!e.isRemoved()) e.tick();
        }
        entities.removeIf(e -> !e.isAlive());
    }

    public void tickTime() {
        gameTime++;
    }
}
