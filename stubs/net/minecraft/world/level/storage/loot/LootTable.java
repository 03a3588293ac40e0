// Stand-in for the host's LootTable: one of each listed item per roll.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable();

    private final List<Item> items;

    public LootTable(Item... items) {
        this.items = List.of(items);
    }

    /**
     * Ignores params and chance, unlike Minecraft's rolled pools.
     */
    public List<ItemStack> getRandomItems(LootParams params) {
        List<ItemStack> stacks = new ArrayList<>();
        items.forEach(item -> stacks.add(new ItemStack(item)));
        return stacks;
    }
}
