// Stand-in for the host's Font: every character 6 pixels wide, lines 9 high.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return 6 * text.length();
    }
}
