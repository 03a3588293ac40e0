// Stand-in for the host's MobEffects: the effects the stones give.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect MOVEMENT_SPEED = new MobEffect("speed");
    public static final MobEffect DIG_SPEED = new MobEffect("haste");
    public static final MobEffect DAMAGE_BOOST = new MobEffect("strength");
    public static final MobEffect GLOWING = new MobEffect("glowing");
}
