/*
 * Registers one creative-mode tab under the "infinitynova" namespace that lists the mod's
 * gauntlet, six stones and tesseract. The builder and its item lookups sit inside suppliers, so
 * nothing is resolved until the register fires on the mod event bus. The items must already be
 * registered by the time the tab's icon or contents are evaluated.
 */
package com.ellarex.meumod.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "infinitynova");

    /**
     * The tab is ordered after the vanilla combat tab. Its icon supplier is called only when the
     * tab is drawn, which is after item registration has finished.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MEUMOD_TAB =
            CREATIVE_MODE_TABS.register("meumod_tab", () -> CreativeModeTab.builder()
                    .title(Component.literal("Infinity Nova"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> ModItems.MANOPLA.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Entries show in the order they are accepted: the gauntlet first, then
                        // the stones, then the tesseract.
                        output.accept(ModItems.MANOPLA.get());
                        output.accept(ModItems.MIND_STONE.get());
                        output.accept(ModItems.POWER_STONE.get());
                        output.accept(ModItems.REALITY_STONE.get());
                        output.accept(ModItems.SOUL_STONE.get());
                        output.accept(ModItems.SPACE_STONE.get());
                        output.accept(ModItems.TIME_STONE.get());
                        output.accept(ModItems.TESSERACT.get());
                    })
                    .build());
}
