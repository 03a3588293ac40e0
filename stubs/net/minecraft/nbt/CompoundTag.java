// Stand-in for the host's CompoundTag: named values; a missing key reads 0, false or empty.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public void remove(String key) {
        values.remove(key);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public void put(String key, Tag tag) {
        values.put(key, tag);
    }

    /** The element type is not checked here. */
    public ListTag getList(String key, int elementType) {
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public CompoundTag merge(CompoundTag other) {
        values.putAll(other.values);
        return this;
    }

    /** A copy of the top level; nested tags are shared. */
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }
}
