// Stand-in for the host's ChatFormatting: the colours the mod gives its item names.
package net.minecraft;

public enum ChatFormatting {
    DARK_PURPLE, GOLD, GREEN, BLUE, AQUA, RED, YELLOW
}
