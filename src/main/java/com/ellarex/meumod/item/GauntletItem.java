/*
 * Right-clicking a block with the gauntlet fires, on the server, the active ability of each stone
 * in the gauntlet's container component whose item is not on the player's cooldown. It then puts
 * that item on cooldown. StoneEventHandler.fireActive runs the ability itself and receives the
 * slot index the stone came from.
 */
package com.ellarex.meumod.item;

import com.ellarex.meumod.event.StoneEventHandler;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.context.UseOnContext;

public class GauntletItem extends ColoredItem {

    public GauntletItem(Item.Properties props, ChatFormatting color) {
        super(props, color);
    }

    /**
     * Clique direito no bloco → dispara todas as pedras da Manopla que não estão em cooldown.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        // The client only reports SUCCESS; stones are fired and cooldowns set solely in the
        // server-side call.
        if (context.getLevel().isClientSide()) return InteractionResult.SUCCESS;

        Player player = context.getPlayer();
        if (player == null) return InteractionResult.PASS;

        ItemStack gauntlet = context.getItemInHand();
        ItemContainerContents contents = gauntlet.get(DataComponents.CONTAINER);
        if (contents == null) return InteractionResult.PASS;

        boolean firedAny = false;
        for (int i = 0; i < contents.getSlots(); i++) {
            ItemStack stone = contents.getStackInSlot(i);
            if (!stone.isEmpty() && !player.getCooldowns().isOnCooldown(stone.getItem())) {
                StoneEventHandler.fireActive(player, gauntlet, i, stone.getItem());
                // 200 ticks is ten seconds at the normal 20 ticks per second. Cooldowns are keyed
                // by item, so with two copies of one stone type only the first fires per click,
                // because the second already finds the first's cooldown.
                player.getCooldowns().addCooldown(stone.getItem(), 200);
                firedAny = true;
            }
        }
        // Returns PASS when nothing fired, e.g. every stone is cooling down or all slots are
        // empty.
        return firedAny ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }
}
