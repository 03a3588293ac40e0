// Stand-in for the host's GuiGraphics: draws nothing, records each call as a line of text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Nothing is drawn here; each call only appends a line to lines, whereas Minecraft's GuiGraphics
 * renders.
 */
public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        lines.add("blit " + texture + " at " + x + "," + y + " size " + width + "x" + height);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        lines.add(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        lines.add("text \"" + text + "\" at " + x + "," + y);
        return x + font.width(text);
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        lines.add("tooltip \"" + text.getString() + "\" at " + x + "," + y);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        lines.add("item " + stack + " at " + x + "," + y);
    }
}
