// Stand-in for the host's FeatureFlags: the default flag set a MenuType carries and never reads.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlags DEFAULT_FLAGS = new FeatureFlags();
}
