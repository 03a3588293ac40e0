// Stand-in for the host's LootParams: the parameters of a roll, checked against the set's required ones.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private final Map<LootContextParam<?>, Object> params;

    private LootParams(Map<LootContextParam<?>, Object> params) {
        this.params = params;
    }

    public static class Builder {
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) {
        }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        /**
         * Checks only that the required parameters are present, unlike Minecraft, which also
         * rejects parameters the set does not allow.
         */
        public LootParams create(LootContextParamSet set) {
            Set<LootContextParam<?>> missing = new HashSet<>(set.required());
            missing.removeAll(params.keySet());
            if (!missing.isEmpty()) throw new IllegalArgumentException("Missing required parameters: " + missing);
            return new LootParams(Map.copyOf(params));
        }
    }
}
