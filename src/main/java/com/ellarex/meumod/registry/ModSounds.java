/*
 * Registers one sound event, "snap", in the "infinitynova" namespace.
 */
package com.ellarex.meumod.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "infinitynova");

    /**
     * With a variable-range event, the hearing distance scales with the volume it is played at
     * instead of being fixed. Callers should read it through SNAP.get() only after registration.
     */
    public static final Supplier<SoundEvent> SNAP = SOUNDS.register("snap",
            () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("infinitynova", "snap")
            )
    );
}
