// Stand-in for the host's Items: the vanilla items the stand-in's loot tables give.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item ROTTEN_FLESH = register("rotten_flesh");
    public static final Item MUTTON = register("mutton");
    public static final Item WHITE_WOOL = register("white_wool");

    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}
