// Stand-in for the host's ListTag: an ordered list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    public boolean add(Tag tag) {
        return tags.add(tag);
    }

    public int size() {
        return tags.size();
    }

    public CompoundTag getCompound(int index) {
        return index < tags.size() && tags.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }
}
