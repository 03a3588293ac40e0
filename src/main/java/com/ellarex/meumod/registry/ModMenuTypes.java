/*
 * Registers the gauntlet menu type. Its factory builds a GauntletMenu from a window id and the
 * player inventory when a menu of this type is opened.
 */
package com.ellarex.meumod.registry;

import com.ellarex.meumod.menu.GauntletMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "infinitynova"); // Usar o namespace do seu mod

    /**
     * The default feature flags keep this menu type available without any experimental feature
     * turned on.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<GauntletMenu>> GAUNTLET_MENU =
            MENU_TYPES.register("gauntlet_menu",
                    () -> new MenuType<>((windowId, inv) -> new GauntletMenu(windowId, inv), FeatureFlags.DEFAULT_FLAGS)
            );
}
