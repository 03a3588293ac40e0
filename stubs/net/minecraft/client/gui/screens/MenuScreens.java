// Stand-in for the host's MenuScreens: the screen constructor registered per menu type, and opening it on the client.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        SCREENS.put(type, constructor);
    }

    /** The client's side of an opened menu: builds its screen at 427 x 240 and shows it. */
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> void open(M menu, Inventory inventory, Component title) {
        ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) SCREENS.get(menu.getType());
        if (constructor == null) return;
        Minecraft minecraft = Minecraft.getInstance();
        Screen screen = constructor.create(menu, inventory, title);
        screen.init(minecraft, 427, 240);
        minecraft.setScreen(screen);
    }

    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }
}
