/*
 * Runs the gauntlet's stone effects on the server: passives on each player tick, abilities started
 * through fireActive, and hooks for damage and drops. Abilities that last over time add entries to
 * three static collections: scheduled power pulses, frozen entities and soul drains. The server
 * tick works through these in that order, once per tick. Which stones count is read from the
 * gauntlet's container contents and from a bitmask in its custom data. The reality ability turns
 * mobs into sheep whose persistent data holds either a no-drop flag or pre-rolled loot, which the
 * drops hook applies when the sheep dies.
 */
package com.ellarex.meumod.event;

import com.ellarex.meumod.registry.ModItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.entity.PartEntity;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.joml.Vector3f;

/**
 * Central handler for all Infinity Stone passive and active effects.
 */
@EventBusSubscriber(modid = "infinitynova", bus = EventBusSubscriber.Bus.GAME)
public class StoneEventHandler {

    /**
     * One generator shared by mind retargeting, the reality cancel roll and orbit particle
     * placement.
     */
    private static final Random RANDOM = new Random();
    /**
     * At 20 ticks per second, 400 ticks is the 20 seconds a time-stone freeze lasts. It is also
     * the starting value written to the entity's TimeFrozen tag.
     */
    private static final int FREEZE_DURATION_TICKS = 400; // 20 seconds

    /** Mobs currently frozen: entity → remaining ticks. */
    private static final Map<LivingEntity, Integer> FROZEN_ENTITIES = new HashMap<>();

    /** Pending power stone pulses. */
    private record PowerPulseState(
            Player player,
            List<LivingEntity> targets,
            ServerLevel level,
            int pulsesLeft,
            int ticksUntilFire) {}

    /**
     * tickPowerPulses replaces the whole content of this list each server tick. An entry with
     * pulsesLeft 1 fires once more and is then dropped.
     */
    private static final List<PowerPulseState> POWER_PULSES = new ArrayList<>();

    /** Active soul stone drains: player → drain state. */
    private record DrainState(LivingEntity target, float power, int ticksUntilDouble) {}

    /**
     * Keyed by player, so casting the soul ability again replaces that player's previous drain
     * rather than adding a second one.
     */
    private static final Map<Player, DrainState> ACTIVE_DRAINS = new HashMap<>();

    // ── Particle palette ──────────────────────────────────────────────────────

    private static final DustParticleOptions MIND_PARTICLES =
            new DustParticleOptions(new Vector3f(1f, 1f, 0f), 1.2f);         // yellow
    /**
     * Dust colors are RGB components from 0 to 1 with a particle scale of 1.2. Each stone uses its
     * color for both passive orbits and ability bursts.
     */
    private static final DustParticleOptions POWER_PARTICLES =
            new DustParticleOptions(new Vector3f(0.5f, 0f, 0.9f), 1.2f);     // purple
    private static final DustParticleOptions REALITY_PARTICLES =
            new DustParticleOptions(new Vector3f(1f, 0.1f, 0.1f), 1.2f);     // red
    private static final DustParticleOptions SOUL_PARTICLES =
            new DustParticleOptions(new Vector3f(1f, 0.55f, 0f), 1.2f);      // orange
    private static final DustParticleOptions SPACE_PARTICLES =
            new DustParticleOptions(new Vector3f(0f, 0.8f, 1f), 1.2f);       // cyan
    private static final DustParticleOptions TIME_PARTICLES =
            new DustParticleOptions(new Vector3f(0f, 0.9f, 0.3f), 1.2f);     // green

    // ── Main server tick ──────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Runs after every server tick on static state shared by all levels. Each tick method
        // returns at once when its collection is empty.
        tickPowerPulses();
        tickFrozenEntities();
        tickSoulDrains();
    }

    /** Fires scheduled power stone pulses and counts down the waiting ones. */
    private static void tickPowerPulses() {
        if (POWER_PULSES.isEmpty()) return;

        // Records are immutable, so each surviving entry is rebuilt into a fresh list, and that
        // list replaces the old contents at the end.
        List<PowerPulseState> next = new ArrayList<>();
        for (PowerPulseState state : POWER_PULSES) {
            // Waiting entries only count down. After a pulse fires, the next one is scheduled with
            // 4, which counts 4, 3, 2, 1, 0 and fires on the fifth tick. The five pulses of one
            // cast therefore land at ticks 0, 5, 10, 15 and 20.
            if (state.ticksUntilFire() > 0) {
                next.add(new PowerPulseState(
                        state.player(), state.targets(), state.level(),
                        state.pulsesLeft(), state.ticksUntilFire() - 1));
                continue;
            }

            // Fire: magic damage to each captured target
            DamageSource dmg = state.level().damageSources().indirectMagic(state.player(), state.player());
            // Targets were captured at cast time and are never searched again, so a mob that walks
            // out of range keeps being hit. Dead or removed targets are skipped.
            for (LivingEntity mob : state.targets()) {
                if (!mob.isAlive() || mob.isRemoved()) continue;
                // The source names the player as causing entity, so each hit also passes through
                // onPlayerDealsDamage and can heal the player through the soul stone.
                hurtEntity(mob, dmg, 300.0f, state.level());
                spawnBurst(state.level(), mob, POWER_PARTICLES, 8, 0.6);
            }

            // Particles around player
            if (!state.player().isRemoved()) {
                spawnBurst(state.level(), state.player(), POWER_PARTICLES, 20, 2.5);
            }

            // Schedule next pulse
            if (state.pulsesLeft() > 1) {
                // Scheduled only while more than one pulse remains, so a cast starting at 5 fires
                // exactly five times.
                next.add(new PowerPulseState(
                        state.player(), state.targets(), state.level(),
                        state.pulsesLeft() - 1, 4));
            }
        }

        // Clearing and refilling keeps the same list object that activePower appends to.
        POWER_PULSES.clear();
        POWER_PULSES.addAll(next);
    }

    /** Keeps frozen entities locked in place and counts down their timer. */
    private static void tickFrozenEntities() {
        if (FROZEN_ENTITIES.isEmpty()) return;

        // An explicit iterator lets finished or dead entries be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<LivingEntity, Integer>> it = FROZEN_ENTITIES.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<LivingEntity, Integer> entry = it.next();
            LivingEntity mob = entry.getKey();

            // Entities that die or are removed drop out here. One removed to be saved, as when its
            // chunk unloads, keeps its remaining ticks in its data and goes on when it joins again.
            if (mob.isRemoved() || !mob.isAlive()) {
                it.remove();
                continue;
            }

            // Hold position
            mob.setDeltaMovement(Vec3.ZERO);

            // Each tick takes one off. A fresh 400 reaches 0, and the mob is released, 400 server
            // ticks after the freeze.
            int remaining = entry.getValue() - 1;
            if (remaining <= 0) {
                // Unfreezing clears noAi and noGravity outright and drops the TimeFrozen tag, so
                // onEntityJoinLevel will not pick the mob up again.
                if (mob instanceof Mob m) m.setNoAi(false);
                mob.setNoGravity(false);
                mob.getPersistentData().remove("TimeFrozen");
                it.remove();
                if (mob.level() instanceof ServerLevel sl) {
                    spawnBurst(sl, mob, TIME_PARTICLES, 12, 0.8);
                }
            } else {
                entry.setValue(remaining);
                // Mirroring the count into persistent data lets a mob saved mid-freeze resume with
                // its true remaining time when it is loaded.
                mob.getPersistentData().putInt("TimeFrozen", remaining);
                // Occasional shimmer while frozen
                if (remaining % 10 == 0 && mob.level() instanceof ServerLevel sl) {
                    // Since remaining drops by one each tick, this passes every tenth tick,
                    // drawing three orbit particles twice a second.
                    spawnOrbit(sl, mob, TIME_PARTICLES, 3, 0.7);
                }
            }
        }
    }

    /** Damages each drain target and heals its player every tick while both are alive. */
    private static void tickSoulDrains() {
        if (ACTIVE_DRAINS.isEmpty()) return;

        Iterator<Map.Entry<Player, DrainState>> it = ACTIVE_DRAINS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Player, DrainState> entry = it.next();
            Player player = entry.getKey();
            DrainState state = entry.getValue();
            LivingEntity target = state.target();

            // A drain ends only when the player or the target dies or is removed. There is no time
            // or distance limit.
            if (player.isRemoved() || !player.isAlive()
                    || target.isRemoved() || !target.isAlive()) {
                it.remove();
                continue;
            }

            // Damage, heal and beam happen only when the target's level is a ServerLevel. The
            // power counter below still advances either way.
            if (target.level() instanceof ServerLevel sl) {
                float dmg = state.power();
                DamageSource src = sl.damageSources().indirectMagic(player, player);
                hurtEntity(target, src, dmg, sl);
                // The heal equals the requested damage, not what the target actually lost, so
                // armor or cancellation on the target does not reduce it.
                player.heal(dmg);

                // Soul beam particles (every 2 ticks to avoid spam)
                if (state.ticksUntilDouble() % 2 == 0) {
                    // The beam runs from the target's mid-height to one block above the player's
                    // feet, with particles at a quarter, half and three quarters of the way.
                    Vec3 from = target.position().add(0, target.getBbHeight() * 0.5, 0);
                    Vec3 to   = player.position().add(0, 1.0, 0);
                    for (int j = 1; j <= 3; j++) {
                        double t = j / 4.0;
                        sl.sendParticles(SOUL_PARTICLES,
                                from.x + (to.x - from.x) * t,
                                from.y + (to.y - from.y) * t,
                                from.z + (to.z - from.z) * t,
                                1, 0.05, 0.05, 0.05, 0.01);
                    }
                }
            }

            // Power doubles every 5 ticks, capped at 500
            int    nextDouble = state.ticksUntilDouble() - 1;
            float  newPower   = state.power();
            // From 10 power and a counter of 5, the counter reaches 0 on the fifth tick. Damage
            // per tick therefore runs 10, 20, 40, 80, 160, 320 and then stays at the 500 cap.
            // Beams show when the counter is even (4 and 2), so on two of every five ticks.
            if (nextDouble <= 0) {
                newPower   = Math.min(state.power() * 2.0f, 500.0f);
                nextDouble = 5;
            }
            // Writing a new record through setValue keeps the entry in the map while the iteration
            // continues.
            entry.setValue(new DrainState(target, newPower, nextDouble));
        }
    }

    // ── Player tick — find gauntlet + fire passives ───────────────────────────

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Passives run on the server only. Past this check the level can be cast to ServerLevel.
        if (player.level().isClientSide()) return;

        // Only the first gauntlet found in the inventory counts, even if the player carries more.
        ItemStack gauntlet = findGauntlet(player);
        if (gauntlet.isEmpty()) return;

        // A gauntlet without container contents holds no stones and gives no passives.
        ItemContainerContents contents = gauntlet.get(DataComponents.CONTAINER);
        if (contents == null) return;

        long time = player.level().getGameTime();
        ServerLevel level = (ServerLevel) player.level();

        // A filled slot runs its stone's passive only if that slot's bit in the mask is set. The
        // same stone in two enabled slots runs twice per tick.
        for (int i = 0; i < contents.getSlots(); i++) {
            ItemStack stone = contents.getStackInSlot(i);
            if (stone.isEmpty() || !isPassiveOn(gauntlet, i)) continue;

            Item item = stone.getItem();
            if (item == ModItems.MIND_STONE.get()) {
                passiveMind(player, level, time);
            } else if (item == ModItems.POWER_STONE.get()) {
                passivePower(player, level, time);
            } else if (item == ModItems.REALITY_STONE.get()) {
                passiveReality(player, level, time);
            } else if (item == ModItems.SOUL_STONE.get()) {
                passiveSoul(player, level, time);
            } else if (item == ModItems.SPACE_STONE.get()) {
                passiveSpace(player, level, time);
            } else if (item == ModItems.TIME_STONE.get()) {
                passiveTime(player, level, time);
            }
        }
    }

    // ── Passive implementations ───────────────────────────────────────────────

    private static void passiveMind(Player player, ServerLevel level, long time) {
        // Glowing lasts 40 ticks but is reapplied every tick. Mobs keep glowing while in range and
        // lose it within two seconds after leaving or after the stone is turned off.
        for (LivingEntity mob : getNearbyMobs(player, 60.0)) {
            mob.addEffect(new MobEffectInstance(MobEffects.GLOWING, 40, 0, false, false));
        }
        // Game time modulo 20 limits the orbit to once a second rather than every tick.
        if (time % 20L == 0L) {
            spawnOrbit(level, player, MIND_PARTICLES, 6, 1.2);
        }
    }

    private static void passivePower(Player player, ServerLevel level, long time) {
        // Amplifier 4 is effect level V. Like every passive effect here it lasts 40 ticks and is
        // refreshed every tick. Ambient and visible are both false, which hides its particles.
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 40, 4, false, false));
        if (time % 20L == 0L) {
            spawnOrbit(level, player, POWER_PARTICLES, 6, 1.2);
        }
    }

    /**
     * Reality has no passive effect here besides the orbit. Its damage cancel is handled in
     * onIncomingDamage.
     */
    private static void passiveReality(Player player, ServerLevel level, long time) {
        if (time % 20L == 0L) {
            spawnOrbit(level, player, REALITY_PARTICLES, 6, 1.2);
        }
    }

    /**
     * The soul stone's lifesteal is handled in onPlayerDealsDamage. This method only draws the
     * orbit.
     */
    private static void passiveSoul(Player player, ServerLevel level, long time) {
        if (time % 20L == 0L) {
            spawnOrbit(level, player, SOUL_PARTICLES, 6, 1.2);
        }
    }

    private static void passiveSpace(Player player, ServerLevel level, long time) {
        // Speed V. The space orbit is smaller and drawn four times as often, every 5 ticks.
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 40, 4, false, false));
        if (time % 5L == 0L) {
            spawnOrbit(level, player, SPACE_PARTICLES, 3, 0.8);
        }
    }

    private static void passiveTime(Player player, ServerLevel level, long time) {
        // Haste V, refreshed every tick like the other passives.
        player.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, 40, 4, false, false));
        if (time % 20L == 0L) {
            spawnOrbit(level, player, TIME_PARTICLES, 6, 1.2);
        }
    }

    // ── Active dispatcher ─────────────────────────────────────────────────────

    public static void fireActive(Player player, ItemStack gauntlet, int slot, Item stoneItem) {
        // Abilities act only on the server, so a client-side call does nothing. The stone item
        // picks the ability, and any other item falls through with no effect.
        if (!(player.level() instanceof ServerLevel level)) return;

        if (stoneItem == ModItems.MIND_STONE.get()) {
            activeMind(player, gauntlet, slot, level);
        } else if (stoneItem == ModItems.POWER_STONE.get()) {
            activePower(player, level);
        } else if (stoneItem == ModItems.REALITY_STONE.get()) {
            activeReality(player, gauntlet, slot, level);
        } else if (stoneItem == ModItems.SOUL_STONE.get()) {
            activeSoul(player, level);
        } else if (stoneItem == ModItems.SPACE_STONE.get()) {
            activeSpace(player, gauntlet, slot, level);
        } else if (stoneItem == ModItems.TIME_STONE.get()) {
            activeTime(player, level);
        }
    }

    // ── Active implementations ────────────────────────────────────────────────

    private static void activeMind(Player player, ItemStack gauntlet, int slot, ServerLevel level) {
        // Uses the same cube search as the other abilities: any living non-player within 50 blocks
        // along each axis.
        List<LivingEntity> near = getNearbyMobs(player, 50.0);
        for (LivingEntity entity : near) {
            // Redirect aggro between mobs
            if (entity instanceof Mob mob && near.size() > 1) {
                // The new target is drawn from the whole list and may be any living entity, not
                // just a Mob. Drawing itself leaves the mob's target unchanged, and with a single
                // entity no retargeting happens.
                LivingEntity target = near.get(RANDOM.nextInt(near.size()));
                if (target != mob) mob.setTarget(target);
            }
            // Plain magic damage with no attacker. Unlike the pulse and drain hits, it is not
            // credited to the player and does not trigger soul lifesteal.
            entity.hurt(level.damageSources().magic(), 30.0f);
            spawnBurst(level, entity, MIND_PARTICLES, 6, 0.5);
        }
        spawnBurst(level, player, MIND_PARTICLES, 40, 4.0);
    }

    private static void activePower(Player player, ServerLevel level) {
        // Copied into a mutable list because part-entity parents are appended below.
        List<LivingEntity> targets = new ArrayList<>(getNearbyMobs(player, 30.0));

        // Include multipart entities (e.g. Ender Dragon) whose parts are in range
        AABB area = player.getBoundingBox().inflate(30.0);
        // Part entities are not found by the living-entity search. A multipart mob whose body lies
        // outside the 30-block box is still added when any of its parts overlaps the box. The
        // contains check adds each parent only once.
        for (PartEntity<?> part : level.getPartEntities()) {
            if (!(part.getParent() instanceof LivingEntity parent)) continue;
            if (!parent.isAlive() || parent instanceof Player) continue;
            if (!targets.contains(parent) && area.intersects(part.getBoundingBox())) {
                targets.add(parent);
            }
        }

        // Nothing is scheduled without targets. Otherwise five pulses start, the first on the next
        // server tick since the wait is 0.
        if (targets.isEmpty()) return;
        POWER_PULSES.add(new PowerPulseState(player, targets, level, 5, 0));
    }

    private static void activeReality(Player player, ItemStack gauntlet, int slot, ServerLevel level) {
        for (LivingEntity mob : getNearbyMobs(player, 40.0)) {
            CompoundTag pd = mob.getPersistentData();
            // Sheep made by this ability carry one of these two tags and are skipped, so casting
            // again does not turn them into further sheep.
            if (pd.getBoolean("CosmeticSheep") || pd.contains("RealityDrops")) continue;

            // The position is read before the mob is removed, for the burst and the sheep
            // placement.
            Vec3 pos = mob.position();
            spawnBurst(level, pos, REALITY_PARTICLES, 10, 0.5);

            if (mob.getType() == EntityType.ENDER_DRAGON) {
                // Kill Ender Dragon in a single call; cosmetic sheep spawns at kill location.
                hurtEntity(mob, level.damageSources().playerAttack((ServerPlayer) player), Float.MAX_VALUE, level);
                // A dragon left at 1 health is dying, and its death sequence removes it.
                if (mob.isAlive() && mob.getHealth() > 1.0f) mob.discard();
                // The dragon's sheep is flagged CosmeticSheep, so onLivingDrops clears all its
                // drops when it dies.
                Sheep dragonSheep = new Sheep(EntityType.SHEEP, level);
                dragonSheep.moveTo(pos.x, pos.y, pos.z, 0, 0);
                dragonSheep.getPersistentData().putBoolean("CosmeticSheep", true);
                level.addFreshEntity(dragonSheep);
            } else {
                // Pre-generate drops here, while the mob is still alive, and store them on the sheep.
                List<ItemStack> drops = generateMobDrops(mob, (ServerPlayer) player, level);
                // The mob is removed without dying, so it drops nothing itself. Its loot survives
                // only in the sheep's tag.
                mob.discard();
                Sheep mobSheep = new Sheep(EntityType.SHEEP, level);
                mobSheep.moveTo(pos.x, pos.y, pos.z, 0, 0);
                // Each drop is saved to a compound with the level's registry access, so
                // onLivingDrops can parse it back with its item data.
                ListTag dropTag = new ListTag();
                for (ItemStack drop : drops) {
                    dropTag.add(drop.save(level.registryAccess()));
                }
                // RealityDrops both marks this sheep to be skipped on later casts and holds the
                // loot that replaces its own when it dies.
                mobSheep.getPersistentData().put("RealityDrops", dropTag);
                level.addFreshEntity(mobSheep);
            }
        }
        spawnBurst(level, player, REALITY_PARTICLES, 30, 3.0);
    }

    /**
     * Generates drops for an entity using its own loot table, as if killed by the given player.
     * Returns an empty list if the loot table cannot be evaluated.
     */
    private static List<ItemStack> generateMobDrops(LivingEntity mob, ServerPlayer killer, ServerLevel level) {
        try {
            // The parameters mimic a player kill: this entity, its position, a player-attack
            // damage source and the killer as last damaging player, under the ENTITY set. Any
            // exception while resolving or rolling the table gives an empty list, so the mob still
            // becomes a sheep, just with no stored loot.
            LootTable lootTable = level.getServer().reloadableRegistries().getLootTable(mob.getLootTable());
            LootParams params = new LootParams.Builder(level)
                    .withParameter(LootContextParams.THIS_ENTITY,           mob)
                    .withParameter(LootContextParams.ORIGIN,                mob.position())
                    .withParameter(LootContextParams.DAMAGE_SOURCE,         level.damageSources().playerAttack(killer))
                    .withParameter(LootContextParams.LAST_DAMAGE_PLAYER,    killer)
                    .create(LootContextParamSets.ENTITY);
            return lootTable.getRandomItems(params);
        } catch (Exception e) {
            return List.of();
        }
    }

    private static void activeSoul(Player player, ServerLevel level) {
        // Only the nearest looked-at living non-player within 8 blocks is drained. Without one,
        // nothing happens.
        LivingEntity target = getLookedAtMob(player, 8.0);
        if (target == null) return;

        // Starts at 10 damage per tick with the doubling counter at 5. tickSoulDrains shows how it
        // grows.
        ACTIVE_DRAINS.put(player, new DrainState(target, 10.0f, 5));

        // Initial burst at target
        spawnBurst(level, target, SOUL_PARTICLES, 20, 0.8);
        spawnOrbit(level, player, SOUL_PARTICLES, 10, 1.5);
    }

    private static void activeSpace(Player player, ItemStack gauntlet, int slot, ServerLevel level) {
        // The target is the open space in front of the first block collider on a 200-block ray, or
        // the ray's end when nothing is hit.
        Vec3 target = getPlayerLookTarget(player, 200.0);
        if (target == null) return;

        spawnBurst(level, player, SPACE_PARTICLES, 20, 1.5);
        // teleportTo moves straight to the point. The bursts before and after mark departure and
        // arrival.
        player.teleportTo(target.x, target.y, target.z);
        spawnBurst(level, target, SPACE_PARTICLES, 20, 1.5);
    }

    private static void activeTime(Player player, ServerLevel level) {
        List<LivingEntity> mobs = getNearbyMobs(player, 60.0);
        if (mobs.isEmpty()) return;

        for (LivingEntity mob : mobs) {
            // NoAi stops the mob from acting, and noGravity plus zero motion keeps it hanging in
            // place. tickFrozenEntities zeroes its motion again every tick.
            if (mob instanceof Mob m) m.setNoAi(true);
            mob.setNoGravity(true);
            mob.setDeltaMovement(Vec3.ZERO);
            // Putting a mob that is already frozen resets its timer to the full 400 ticks.
            FROZEN_ENTITIES.put(mob, FREEZE_DURATION_TICKS);
            mob.getPersistentData().putInt("TimeFrozen", FREEZE_DURATION_TICKS);
            spawnBurst(level, mob, TIME_PARTICLES, 10, 0.5);
        }
        spawnBurst(level, player, TIME_PARTICLES, 30, 3.0);
    }

    /** A mob saved while frozen comes back with its flags set, so its timer goes on. */
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Only the map entry needs rebuilding, because the static map is not saved while noAi and
        // noGravity are stored with the entity. getInt reads 0 for a missing tag, so entities that
        // are not frozen are ignored.
        if (event.getEntity() instanceof LivingEntity mob && mob.getPersistentData().getInt("TimeFrozen") > 0) {
            FROZEN_ENTITIES.put(mob, mob.getPersistentData().getInt("TimeFrozen"));
        }
    }

    // ── Reality stone 70% chance to cancel incoming damage ───────────────────

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        // Protects only players. HIGH priority lets the cancel happen before normal-priority
        // listeners see the event.
        if (!(event.getEntity() instanceof Player player)) return;

        ItemStack gauntlet = findGauntlet(player);
        if (gauntlet.isEmpty()) return;

        ItemContainerContents contents = gauntlet.get(DataComponents.CONTAINER);
        if (contents == null) return;

        // The first slot holding a reality stone decides. If its bit is off, the method returns
        // with no protection, even when a later slot holds another enabled reality stone.
        for (int i = 0; i < contents.getSlots(); i++) {
            if (!contents.getStackInSlot(i).is(ModItems.REALITY_STONE.get())) continue;
            if (!isPassiveOn(gauntlet, i)) return; // stone is off — no protection
            // Cancel the event if the 70% roll succeeds (70% chance of canceling)
            if (RANDOM.nextFloat() < 0.7f) {
                // nextFloat is uniform in [0, 1), so values below 0.7 cancel. That is seven hits
                // in ten on average; the rest go through untouched.
                event.setCanceled(true);
                // Red reality particles when an attack is cancelled
                if (player.level() instanceof ServerLevel sl) {
                    spawnBurst(sl, player, REALITY_PARTICLES, 15, 1.0);
                }
            }
            // One roll per hit, however many reality stones are socketed.
            return;
        }
    }

    // ── Soul stone lifesteal ──────────────────────────────────────────────────

    @SubscribeEvent
    public static void onPlayerDealsDamage(LivingIncomingDamageEvent event) {
        // Shares its event type with onIncomingDamage. Player victims are excluded, so lifesteal
        // never applies to hits on players.
        if (event.getEntity() instanceof Player) return; // only care about outgoing from player

        // getEntity is the causing entity, so the indirect magic sources of power pulses and soul
        // drains qualify here as well as direct melee hits.
        if (!(event.getSource().getEntity() instanceof Player attacker)) return;

        ItemStack gauntlet = findGauntlet(attacker);
        if (gauntlet.isEmpty()) return;

        ItemContainerContents contents = gauntlet.get(DataComponents.CONTAINER);
        if (contents == null) return;

        for (int i = 0; i < contents.getSlots(); i++) {
            // The same first-slot rule as the reality check: the first soul stone found decides,
            // enabled or not.
            if (!contents.getStackInSlot(i).is(ModItems.SOUL_STONE.get())) continue;
            if (!isPassiveOn(gauntlet, i)) return; // stone is off — no lifesteal
            // Heals half the damage as it stands when this listener runs. A 20-point hit heals 10,
            // whether or not armor or another listener later reduces or cancels it.
            float heal = event.getAmount() * 0.5f;
            attacker.heal(heal);

            // Soul particles around the attacker
            if (attacker.level() instanceof ServerLevel sl) {
                spawnOrbit(sl, attacker, SOUL_PARTICLES, 3, 0.6);
            }
            return;
        }
    }

    // ── Reality stone cosmetic sheep loot ────────────────────────────────────

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        // Only sheep are considered, so other entities keep their normal loot.
        if (!(event.getEntity() instanceof Sheep sheep)) return;

        CompoundTag data = sheep.getPersistentData();

        if (data.getBoolean("CosmeticSheep")) {
            // Pure cosmetic sheep — no drops
            event.getDrops().clear();
            return;
        }

        // Sheep with neither tag, including ordinary ones, keep their own loot.
        if (!data.contains("RealityDrops")) return;

        // Replace normal drops with pre-generated mob-appropriate drops
        event.getDrops().clear();
        // Each stored drop is a compound written by ItemStack.save.
        ListTag dropList = data.getList("RealityDrops", Tag.TAG_COMPOUND);
        for (int i = 0; i < dropList.size(); i++) {
            // parseOptional gives an empty stack for an unreadable entry, and that entry is
            // skipped rather than failing the whole drop. Every item spawns at the sheep's
            // position.
            ItemStack stack = ItemStack.parseOptional(sheep.level().registryAccess(), dropList.getCompound(i));
            if (!stack.isEmpty()) {
                event.getDrops().add(new ItemEntity(sheep.level(),
                        sheep.getX(), sheep.getY(), sheep.getZ(), stack));
            }
        }
    }

    // ── Shared helpers ────────────────────────────────────────────────────────

    /**
     * Damages an entity, routing Ender Dragon damage through its head part.
     */
    private static void hurtEntity(LivingEntity target, DamageSource src, float amount, ServerLevel level) {
        if (target instanceof EnderDragon dragon) {
            dragon.hurt(dragon.head, src, amount);
        } else {
            target.hurt(src, amount);
        }
    }

    public static ItemStack findGauntlet(Player player) {
        // Scans the whole inventory container in index order, armor and offhand included. It
        // returns the live stack so callers read its current components, or ItemStack.EMPTY when
        // none is found.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(ModItems.MANOPLA.get())) return stack;
        }
        return ItemStack.EMPTY;
    }

    /** Returns true if the passive bit for {@code slot} is set in the gauntlet's mask. */
    public static boolean isPassiveOn(ItemStack gauntlet, int slot) {
        CustomData data = gauntlet.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // A missing tag reads as 0, so a gauntlet with no mask has every stone off. Bit n stands
        // for slot n: mask 5 (binary 101) turns on slots 0 and 2.
        int mask = data.copyTag().getInt("stone_active_mask");
        return (mask & (1 << slot)) != 0;
    }

    private static List<LivingEntity> getNearbyMobs(Player player, double radius) {
        // inflate grows the box by radius on every side, so the area is a cube, not a sphere. A
        // mob 30 blocks off on both x and z, about 42 blocks away, is inside a radius-30 search.
        // Every living non-player counts.
        return player.level().getEntitiesOfClass(
                LivingEntity.class,
                player.getBoundingBox().inflate(radius),
                e -> !(e instanceof Player) && e.isAlive()
        );
    }

    /**
     * Returns the nearest LivingEntity whose hitbox the player's view ray intersects,
     * or null if none is within maxDist blocks.
     */
    private static LivingEntity getLookedAtMob(Player player, double maxDist) {
        Vec3 start = player.getEyePosition();
        Vec3 end   = start.add(player.getLookAngle().scale(maxDist));

        // The search box covers the player and the whole ray, padded by a block, so any entity the
        // ray can reach is a candidate.
        AABB searchArea = player.getBoundingBox()
                .expandTowards(player.getLookAngle().scale(maxDist))
                .inflate(1.0);

        List<LivingEntity> candidates = player.level().getEntitiesOfClass(
                LivingEntity.class, searchArea,
                e -> e != player && e.isAlive() && !(e instanceof Player)
        );

        LivingEntity closest = null;
        double closestDist = Double.MAX_VALUE;

        // Check regular LivingEntities
        for (LivingEntity entity : candidates) {
            // clip returns where the segment enters the box, padded by 0.3 to make small targets
            // easier to hit, and the nearest entry point wins. Blocks along the ray are not
            // tested.
            Optional<Vec3> hit = entity.getBoundingBox().inflate(0.3).clip(start, end);
            if (hit.isPresent()) {
                double dist = start.distanceTo(hit.get());
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = entity;
                }
            }
        }

        // Check multipart entity parts (PartEntity is a child of Entity, not LivingEntity)
        for (Entity e : player.level().getEntitiesOfClass(
                Entity.class, searchArea, en -> en.isAlive() && !(en instanceof LivingEntity)
        )) {
            // Parts are tested the same way, but a hit on a part selects its parent, which then
            // competes on distance with direct hits.
            if (!(e instanceof PartEntity<?> part)) continue;
            if (!(part.getParent() instanceof LivingEntity parentLiving)) continue;
            if (!parentLiving.isAlive() || parentLiving instanceof Player) continue;

            Optional<Vec3> hit = e.getBoundingBox().inflate(0.3).clip(start, end);
            if (hit.isPresent()) {
                double dist = start.distanceTo(hit.get());
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = parentLiving;
                }
            }
        }

        return closest;
    }

    private static Vec3 getPlayerLookTarget(Player player, double maxDist) {
        Vec3 start = player.getEyePosition();
        Vec3 end   = start.add(player.getLookAngle().scale(maxDist));

        // Only block colliders stop the ray; fluids are ignored.
        BlockHitResult hit = player.level().clip(new ClipContext(
                start, end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player));

        // On a miss the full-length end point is returned, so this method does not return null.
        if (hit.getType() == HitResult.Type.MISS) return end;
        // The hit point is pushed one block outward along the struck face's normal. Hitting a
        // wall's west face at x = 10.0 gives x = 9.0.
        return hit.getLocation().add(Vec3.atLowerCornerOf(hit.getDirection().getNormal()));
    }

    private static void spawnOrbit(ServerLevel level, LivingEntity entity,
                                   DustParticleOptions p, int count, double radius) {
        // Orbits are centered at half the entity's height.
        Vec3 center = entity.position().add(0, entity.getBbHeight() / 2.0, 0);
        spawnOrbit(level, center, p, count, radius);
    }

    private static void spawnOrbit(ServerLevel level, Vec3 center,
                                   DustParticleOptions p, int count, double radius) {
        for (int j = 0; j < count; j++) {
            // Each particle gets a random angle on a horizontal circle of the given radius and a
            // height offset of up to half the radius on either side. With radius 1.2, that is 0.6
            // above or below center.
            double angle = RANDOM.nextDouble() * 2 * Math.PI;
            double h     = (RANDOM.nextDouble() - 0.5) * radius;
            // Count 1 with zero offsets places each particle exactly at its computed point.
            level.sendParticles(p,
                    center.x + radius * Math.cos(angle), center.y + h,
                    center.z + radius * Math.sin(angle),
                    1, 0, 0, 0, 0.02);
        }
    }

    private static void spawnBurst(ServerLevel level, LivingEntity entity,
                                   DustParticleOptions p, int count, double spread) {
        Vec3 center = entity.position().add(0, entity.getBbHeight() / 2.0, 0);
        spawnBurst(level, center, p, count, spread);
    }

    private static void spawnBurst(ServerLevel level, Vec3 center,
                                   DustParticleOptions p, int count, double spread) {
        // One call in which the server scatters count particles around the center, using spread as
        // the offset on each axis and 0.1 as speed.
        level.sendParticles(p,
                center.x, center.y, center.z,
                count, spread, spread, spread, 0.1);
    }
}
