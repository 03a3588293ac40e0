// Stand-in for the host's ReloadableServerRegistries: the zombie's and the sheep's loot tables, else an empty one.
package net.minecraft.server;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {

    public static class Holder {
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = Map.of(
                EntityType.ZOMBIE.getDefaultLootTable(), new LootTable(Items.ROTTEN_FLESH),
                EntityType.SHEEP.getDefaultLootTable(), new LootTable(Items.MUTTON, Items.WHITE_WOOL));

        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return lootTables.getOrDefault(key, LootTable.EMPTY);
        }
    }
}
