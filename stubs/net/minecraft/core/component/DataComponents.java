// Stand-in for the host's DataComponents: the two components the mod reads and writes.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>();
    public static final DataComponentType<ItemContainerContents> CONTAINER = new DataComponentType<>();
}
