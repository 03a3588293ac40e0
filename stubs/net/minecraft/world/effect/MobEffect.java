// Stand-in for the host's MobEffect: a named effect.
package net.minecraft.world.effect;

public record MobEffect(String name) {
}
