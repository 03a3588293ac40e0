// Stand-in for the host's BuiltInRegistries: the registries that RegisterEvent fills, in that order.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<MenuType<?>> MENU = new Registry<>(Registries.MENU);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);

    /**
     * Minecraft's BuiltInRegistries has no such list.
     */
    public static final List<Registry<?>> ALL = List.of(SOUND_EVENT, ITEM, MENU, CREATIVE_MODE_TAB);
}
