// Stand-in for the host's FeatureFlagSet: carried by a MenuType, never read.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
