// Stand-in for the host's Tag: a value that a CompoundTag or ListTag holds.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_COMPOUND = 10;
}
