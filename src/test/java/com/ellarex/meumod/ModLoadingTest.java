/*
 * Checks on the client what loading registers: the creative tab, the gauntlet menu type, the snap
 * sound and eight key mappings. It then checks the tab's place, icon and item order, and each
 * item's lang-file name in its own colour. The mod is loaded once for the class, and each test
 * only reads registries and items.
 */
package com.ellarex.meumod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellarex.meumod.client.ModKeyBindings;
import com.ellarex.meumod.registry.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Jobs 1 to 3 on the client: loading, the creative tab, the coloured item names. */
class ModLoadingTest {

    @BeforeAll
    static void load() {
        ModLoader.load(Dist.CLIENT);
    }

    private static ResourceLocation id(String path) {
        // Every id is looked up in the mod's own namespace, so a wrong namespace leaves the
        // lookups below empty.
        return ResourceLocation.fromNamespaceAndPath("infinitynova", path);
    }

    @Test
    void loadRegistersTheTabMenuSoundAndKeyMappings() {
        // The eight items are checked through the tab's display items and their names.
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(id("meumod_tab")));
        assertNotNull(BuiltInRegistries.MENU.get(id("gauntlet_menu")));
        // The sound event's location must equal the id it was registered under.
        assertEquals(id("snap"), BuiltInRegistries.SOUND_EVENT.get(id("snap")).getLocation());
        // The four payloads, which throw unless registered, are sent in the other jobs' tests.

        Map<Integer, KeyMapping> keys = Map.of(GLFW.GLFW_KEY_X, ModKeyBindings.OPEN_GAUNTLET,
                GLFW.GLFW_KEY_G, ModKeyBindings.SNAP_GAUNTLET, GLFW.GLFW_KEY_KP_1, ModKeyBindings.USE_MIND,
                GLFW.GLFW_KEY_KP_2, ModKeyBindings.USE_POWER, GLFW.GLFW_KEY_KP_3, ModKeyBindings.USE_REALITY,
                GLFW.GLFW_KEY_KP_4, ModKeyBindings.USE_SOUL, GLFW.GLFW_KEY_KP_5, ModKeyBindings.USE_SPACE,
                GLFW.GLFW_KEY_KP_6, ModKeyBindings.USE_TIME);
        // Each key is clicked and consumed at once, so Map.of's unspecified order doesn't matter;
        // a key bound to no mapping, or to the wrong one, leaves its expected mapping with no
        // click.
        keys.forEach((key, mapping) -> {
            KeyMapping.click(key);
            assertTrue(mapping.consumeClick());
            // All eight mappings share one category key.
            assertEquals("key.categories.infinitynova", mapping.getCategory());
        });
    }

    @Test
    void creativeTabShowsTheGauntletStonesAndTesseractAfterCombat() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("meumod_tab"));
        assertEquals("Infinity Nova", tab.getDisplayName().getString());
        // The tab is placed right after the vanilla combat tab.
        assertEquals(List.of(CreativeModeTabs.COMBAT), tab.getTabsBefore());
        assertTrue(tab.getIconItem().is(ModItems.MANOPLA.get()));
        List<Item> expected = List.of(ModItems.MANOPLA.get(), ModItems.MIND_STONE.get(), ModItems.POWER_STONE.get(),
                ModItems.REALITY_STONE.get(), ModItems.SOUL_STONE.get(), ModItems.SPACE_STONE.get(),
                ModItems.TIME_STONE.get(), ModItems.TESSERACT.get());
        // The exact list fixes both the order of the eight items and that no other items are
        // shown.
        assertEquals(expected, tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void itemNamesComeFromTheLangFileInTheirColours() {
        Map<Item, String> names = Map.of(ModItems.MANOPLA.get(), "Infinity Gauntlet GOLD",
                ModItems.MIND_STONE.get(), "Mind Stone YELLOW", ModItems.POWER_STONE.get(), "Power Stone DARK_PURPLE",
                ModItems.REALITY_STONE.get(), "Reality Stone RED", ModItems.SOUL_STONE.get(), "Soul Stone GOLD",
                ModItems.SPACE_STONE.get(), "Space Stone AQUA", ModItems.TIME_STONE.get(), "Time Stone GREEN",
                ModItems.TESSERACT.get(), "Tesseract BLUE");
        names.forEach((item, expected) -> {
            Component name = item.getDefaultInstance().getHoverName();
            // The name's text and style are compared together, so a right name in the wrong colour
            // fails; the Soul Stone shares GOLD with the gauntlet.
            assertEquals(expected, name.getString() + " " + name.getStyle());
        });
    }
}
