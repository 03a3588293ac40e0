/*
 * Declares the mod's eight client key mappings as shared static instances. Open and snap default
 * to X and G. The six stone actions default to numpad 1 through 6, in the order mind, power,
 * reality, soul, space, time. The client tick handler polls these same instances, so they must be
 * the ones registered.
 */
package com.ellarex.meumod.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import org.lwjgl.glfw.GLFW;

public class ModKeyBindings {

    /**
     * Translation key for the group these mappings appear under in the controls menu; each
     * mapping's first argument is likewise a translation key.
     */
    public static final String CATEGORY = "key.categories.infinitynova";

    public static final KeyMapping OPEN_GAUNTLET = new KeyMapping(
            "key.infinitynova.open_gauntlet",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_X,
            CATEGORY
    );

    public static final KeyMapping SNAP_GAUNTLET = new KeyMapping(
            "key.infinitynova.snap_gauntlet",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G,
            CATEGORY
    );

    public static final KeyMapping USE_MIND = new KeyMapping(
            "key.infinitynova.use_mind",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_KP_1,
            CATEGORY
    );

    public static final KeyMapping USE_POWER = new KeyMapping(
            "key.infinitynova.use_power",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_KP_2,
            CATEGORY
    );

    public static final KeyMapping USE_REALITY = new KeyMapping(
            "key.infinitynova.use_reality",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_KP_3,
            CATEGORY
    );

    public static final KeyMapping USE_SOUL = new KeyMapping(
            "key.infinitynova.use_soul",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_KP_4,
            CATEGORY
    );

    public static final KeyMapping USE_SPACE = new KeyMapping(
            "key.infinitynova.use_space",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_KP_5,
            CATEGORY
    );

    public static final KeyMapping USE_TIME = new KeyMapping(
            "key.infinitynova.use_time",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_KP_6,
            CATEGORY
    );

    /**
     * Reached only on the client, through the listener MeuMod adds; it registers each of the eight
     * mappings once, including every one the tick handler polls.
     */
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(OPEN_GAUNTLET);
        event.register(SNAP_GAUNTLET);
        event.register(USE_MIND);
        event.register(USE_POWER);
        event.register(USE_REALITY);
        event.register(USE_SOUL);
        event.register(USE_SPACE);
        event.register(USE_TIME);
    }
}
