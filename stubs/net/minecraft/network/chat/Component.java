// Stand-in for the host's Component: literal or translatable text with one kept ChatFormatting.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class Component {
    private final String text;
    private final boolean translatable;
    private ChatFormatting style;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    /** The kept formatting, or null; the host's Style is reduced to it. */
    public ChatFormatting getStyle() {
        return style;
    }

    public String getString() {
        return translatable ? Language.getInstance().getOrDefault(text) : text;
    }

    @Override
    public String toString() {
        return style == null ? getString() : getString() + " (" + style + ")";
    }
}
