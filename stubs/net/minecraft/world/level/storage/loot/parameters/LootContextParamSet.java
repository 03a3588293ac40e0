// Stand-in for the host's LootContextParamSet: the parameters a roll requires.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public record LootContextParamSet(Set<LootContextParam<?>> required) {
}
