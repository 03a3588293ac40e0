/*
 * Declares the mod's eight items in a single deferred item register under the "infinitynova"
 * namespace. Each entry is a supplier, so no item object is built until registration runs. Other
 * registries, such as the creative tab, read the items through get(). Every item here stacks to
 * one.
 */
package com.ellarex.meumod.registry;

import com.ellarex.meumod.item.ColoredItem;
import com.ellarex.meumod.item.GauntletItem;
import com.ellarex.meumod.item.StoneItem;

import net.minecraft.ChatFormatting;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * ITEMS must be registered on the mod event bus before any DeferredItem.get() call, because
     * until then the holders have no bound value.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("infinitynova");

    // Pedras registradas com StoneItem, cada uma com sua cor
    public static final DeferredItem<StoneItem> MIND_STONE = ITEMS.register("mind_stone",
            () -> new StoneItem(ChatFormatting.YELLOW, new Item.Properties().stacksTo(1)));
    public static final DeferredItem<StoneItem> POWER_STONE = ITEMS.register("power_stone",
            () -> new StoneItem(ChatFormatting.DARK_PURPLE, new Item.Properties().stacksTo(1)));
    public static final DeferredItem<StoneItem> REALITY_STONE = ITEMS.register("reality_stone",
            () -> new StoneItem(ChatFormatting.RED, new Item.Properties().stacksTo(1)));
    public static final DeferredItem<StoneItem> SOUL_STONE = ITEMS.register("soul_stone",
            () -> new StoneItem(ChatFormatting.GOLD, new Item.Properties().stacksTo(1)));
    public static final DeferredItem<StoneItem> SPACE_STONE = ITEMS.register("space_stone",
            () -> new StoneItem(ChatFormatting.AQUA, new Item.Properties().stacksTo(1)));
    public static final DeferredItem<StoneItem> TIME_STONE = ITEMS.register("time_stone",
            () -> new StoneItem(ChatFormatting.GREEN, new Item.Properties().stacksTo(1)));
    /**
     * The argument order differs between constructors: ColoredItem and GauntletItem take the
     * properties first and the color second, while StoneItem takes the color first.
     */
    public static final DeferredItem<ColoredItem> TESSERACT = ITEMS.register("tesseract",
            () -> new ColoredItem(new Item.Properties().stacksTo(1), ChatFormatting.BLUE));

    // Registra o item com a classe GauntletItem
    public static final DeferredItem<GauntletItem> MANOPLA = ITEMS.register("manopla",
            () -> new GauntletItem(new Item.Properties().stacksTo(1), ChatFormatting.GOLD));

}
