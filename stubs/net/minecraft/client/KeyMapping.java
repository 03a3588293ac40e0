// Stand-in for the host's KeyMapping: a named key binding that counts its clicks once registered.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private final int key;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.key = key;
        this.category = category;
    }

    /** The host's input: one click on every registered mapping bound to the GLFW key. */
    public static void click(int key) {
        REGISTERED.stream().filter(m -> m.key == key).forEach(m -> m.clickCount++);
    }

    public static void registerMapping(KeyMapping mapping) {
        REGISTERED.add(mapping);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getCategory() {
        return category;
    }
}
