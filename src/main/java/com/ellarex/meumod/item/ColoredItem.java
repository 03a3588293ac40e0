package com.ellarex.meumod.item;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Item whose name, taken from the lang file, shows in one fixed colour.
 */
public class ColoredItem extends Item {

    private final ChatFormatting color;

    public ColoredItem(Item.Properties props, ChatFormatting color) {
        super(props);
        this.color = color;
    }

    @Override
    public Component getName(ItemStack stack) {
        return Component.translatable(this.getDescriptionId()).withStyle(color);
    }
}
