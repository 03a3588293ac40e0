// Stand-in for the host's ItemStack: an item, a count and its data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        // Gives null for an empty stack, unlike Minecraft, which gives the air item.
        return isEmpty() ? null : item;
    }

    public boolean is(Item other) {
        return !isEmpty() && item == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getMaxStackSize() {
        // Reads the item's default, unlike Minecraft, which reads the stack's max stack size
        // component.
        return item.getDefaultMaxStackSize();
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copy();
        part.count = taken;
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    /**
     * Returns nothing, unlike Minecraft, whose set returns the value it replaced.
     */
    public <T> void set(DataComponentType<? super T> type, T value) {
        components.put(type, value);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    public <T> T update(DataComponentType<T> type, T defaultValue, UnaryOperator<T> updater) {
        T value = updater.apply(getOrDefault(type, defaultValue));
        set(type, value);
        return value;
    }

    public Component getHoverName() {
        // Always the item's name, unlike Minecraft, which first uses a custom name set on the
        // stack.
        return item.getName(this);
    }

    /** Saves the id and count only. */
    public CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", item.toString());
        tag.putInt("count", count);
        return tag;
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id")));
        return item == null ? EMPTY : new ItemStack(item, Math.max(1, tag.getInt("count")));
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + item;
    }
}
