// Stand-in for the host's HolderLookup: Provider is only handed through to item saving and parsing.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
