/*
 * Wires the mod into the NeoForge loader. The constructor attaches the item, creative tab, menu
 * type and sound registers to the mod event bus. It then adds listeners that declare four
 * client-to-server packets and, on the client only, the key mappings and the gauntlet screen.
 * Those listeners run later, when the loader fires their events, so the constructor only queues
 * them.
 */
package com.ellarex.meumod;

import com.ellarex.meumod.client.ModKeyBindings;
import com.ellarex.meumod.client.screen.GauntletScreen;
import com.ellarex.meumod.network.OpenGauntletPacket;
import com.ellarex.meumod.network.SnapPacket;
import com.ellarex.meumod.network.ToggleStonePacket;
import com.ellarex.meumod.network.UseActivePacket;
import com.ellarex.meumod.registry.ModCreativeTabs;
import com.ellarex.meumod.registry.ModItems;
import com.ellarex.meumod.registry.ModMenuTypes;
import com.ellarex.meumod.registry.ModSounds;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("infinitynova")
public class MeuMod {

    public static final String MODID = "infinitynova";

    public MeuMod(IEventBus modEventBus) {
        ModItems.ITEMS.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        ModMenuTypes.MENU_TYPES.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);

        // Added on both sides, because the server must decode and handle every payload the client
        // sends.
        modEventBus.addListener(this::registerNetwork);

        // Key mappings and screens exist only on a physical client; this guard keeps those client
        // classes from being touched on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modEventBus.addListener(ModKeyBindings::register);
            modEventBus.addListener(this::registerScreens);
        }
    }

    private void registerNetwork(RegisterPayloadHandlersEvent event) {
        // All four payloads use playToServer: the client writes each one, and its handle method
        // runs on the server.
        PayloadRegistrar registrar = event.registrar(MODID);
        registrar.playToServer(
                OpenGauntletPacket.TYPE,
                OpenGauntletPacket.STREAM_CODEC,
                OpenGauntletPacket::handle
        );
        registrar.playToServer(
                SnapPacket.TYPE,
                SnapPacket.STREAM_CODEC,
                SnapPacket::handle
        );
        registrar.playToServer(
                ToggleStonePacket.TYPE,
                ToggleStonePacket.STREAM_CODEC,
                ToggleStonePacket::handle
        );
        registrar.playToServer(
                UseActivePacket.TYPE,
                UseActivePacket.STREAM_CODEC,
                UseActivePacket::handle
        );
    }

    private void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenuTypes.GAUNTLET_MENU.get(), GauntletScreen::new);
    }
}
