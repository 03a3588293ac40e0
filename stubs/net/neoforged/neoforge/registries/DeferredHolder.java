// Stand-in for NeoForge's DeferredHolder: a registry entry's value, bound when its register runs.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private R value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public ResourceLocation getId() {
        return key.location();
    }

    /**
     * Set by DeferredRegister here; NeoForge's holder resolves its value from the registry itself.
     */
    void bind(R value) {
        this.value = value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null) throw new NullPointerException("Registry object not present: " + key.location());
        return (T) value;
    }
}
