// Stand-in for the host's LivingEntity: health, damage through LivingIncomingDamageEvent, death with loot, effects.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return getType().getMaxHealth();
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0;
    }

    public void heal(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive()) return false;
        // Only this event is posted and its amount taken as is; NeoForge also applies armour,
        // further damage events and invulnerability ticks.
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        health = Math.max(0, health - event.getAmount());
        if (health <= 0) die(source);
        return true;
    }

    /** Rolls this entity's loot as if killed by the source, posts LivingDropsEvent, then removes it. */
    protected void die(DamageSource source) {
        // No LivingDeathEvent is posted beforehand and no experience dropped, unlike NeoForge.
        if (level() instanceof ServerLevel level) {
            LootTable table = level.getServer().reloadableRegistries().getLootTable(getLootTable());
            LootParams params = new LootParams.Builder(level)
                    .withParameter(LootContextParams.THIS_ENTITY, this)
                    .withParameter(LootContextParams.ORIGIN, position())
                    .withParameter(LootContextParams.DAMAGE_SOURCE, source)
                    .create(LootContextParamSets.ENTITY);
            List<ItemEntity> drops = table.getRandomItems(params).stream()
                    .map(stack -> new ItemEntity(level, getX(), getY(), getZ(), stack)).toList();
            LivingDropsEvent event = NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops));
            if (!event.isCanceled()) event.getDrops().forEach(level::addFreshEntity);
        }
        // Removed at once, where Minecraft keeps the body for a 20-tick death animation.
        discard();
    }

    public ResourceKey<LootTable> getLootTable() {
        return getType().getDefaultLootTable();
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any instance of the same effect, where Minecraft merges them.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    @Override
    public void tick() {
        effects.values().removeIf(effect -> !effect.tick());
    }
}
