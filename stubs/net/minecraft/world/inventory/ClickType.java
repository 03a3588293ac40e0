// Stand-in for the host's ClickType: the two clicks the screen sends.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP, QUICK_MOVE
}
