package com.ellarex.meumod.item;

import net.minecraft.ChatFormatting;
import net.minecraft.world.item.Item;

/**
 * One of the six stones. Only a StoneItem may go into the gauntlet's stone slots.
 */
public class StoneItem extends ColoredItem {

    public StoneItem(ChatFormatting color, Item.Properties props) {
        super(props, color);
    }
}
