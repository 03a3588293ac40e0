/*
 * Loads the mod as a dedicated server and checks that its items register while no key mapping,
 * gauntlet screen or client tick handler does.
 */
package com.ellarex.meumod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellarex.meumod.client.ModKeyBindings;
import com.ellarex.meumod.menu.GauntletMenu;
import com.ellarex.meumod.registry.ModItems;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Job 1 on a dedicated server: the common parts load, the client parts don't. */
class DedicatedServerLoadTest {

    @Test
    void dedicatedServerHasNoKeyMappingsScreenOrClientTickHandler() {
        ModLoader.load(Dist.DEDICATED_SERVER);
        assertNotNull(ModItems.MANOPLA.get());

        KeyMapping.click(GLFW.GLFW_KEY_X);
        // With no mapping registered for X, the click reaches no mapping, so OPEN_GAUNTLET has no
        // click to consume.
        assertFalse(ModKeyBindings.OPEN_GAUNTLET.consumeClick(), "no key mapping was registered");

        ServerPlayer player = TestHost.join();
        TestHost.giveGauntlet(player);
        player.openMenu(new SimpleMenuProvider((id, inv, p) -> new GauntletMenu(id, inv), Component.literal("")));
        MenuScreens.open(player.containerMenu, player.getInventory(), Component.literal(""));
        // The server side opens a GauntletMenu, but with no screen registered for its type,
        // MenuScreens leaves the client with none.
        assertNull(TestHost.MC.screen, "no screen was registered");

        // Were ClientEventHandler on the game bus, a client tick would consume this click and open the menu.
        KeyMapping.registerMapping(ModKeyBindings.OPEN_GAUNTLET);
        // Closing the menu leaves only a missing handler as the reason the click could stay
        // queued.
        player.closeContainer();
        KeyMapping.click(GLFW.GLFW_KEY_X);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        // The click is still unconsumed after the tick, so nothing listened for
        // ClientTickEvent.Post.
        assertTrue(ModKeyBindings.OPEN_GAUNTLET.consumeClick());
    }
}
