// Stand-in for the host's MenuType: the key a menu's screen is registered under; the server makes the menu itself.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlags;

public class MenuType<T extends AbstractContainerMenu> {

    public MenuType(MenuSupplier<T> constructor, FeatureFlags requiredFeatures) {
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
