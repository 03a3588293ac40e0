// Stand-in for the host's EntityType: size, maximum health, loot table and factory of each kind used here.
package net.minecraft.world.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("player", null, 0.6f, 1.8f, 20);
    public static final EntityType<Mob> ZOMBIE = new EntityType<>("zombie", Mob::new, 0.6f, 1.95f, 20);
    public static final EntityType<Sheep> SHEEP = new EntityType<>("sheep", Sheep::new, 0.9f, 1.3f, 8);
    public static final EntityType<EnderDragon> ENDER_DRAGON = new EntityType<>("ender_dragon", EnderDragon::new, 16f, 8f, 200);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", null, 0.25f, 0.25f, 0);

    private final String name;
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final float maxHealth;

    private EntityType(String name, EntityFactory<T> factory, float width, float height, float maxHealth) {
        this.name = name;
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
    }

    /**
     * Throws NullPointerException for PLAYER and ITEM, whose factory is null here; Minecraft makes
     * an ItemEntity and gives null for a player.
     */
    public T create(Level level) {
        return factory.create(this, level);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Minecraft keeps maximum health in attributes, not on EntityType.
     */
    public float getMaxHealth() {
        return maxHealth;
    }

    public ResourceKey<LootTable> getDefaultLootTable() {
        return ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace("entities/" + name));
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
