// Stand-in for the host's LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public final class LootContextParamSets {
    /**
     * Lists no optional parameters, unlike the game's set.
     */
    public static final LootContextParamSet ENTITY = new LootContextParamSet(Set.of(
            LootContextParams.THIS_ENTITY, LootContextParams.ORIGIN, LootContextParams.DAMAGE_SOURCE));
}
