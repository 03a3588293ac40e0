// Stand-in for the host's UseOnContext: a player using the item in one hand on a block.
package net.minecraft.world.item.context;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this.player = player;
        this.hand = hand;
    }

    public Level getLevel() {
        return player.level();
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItemInHand() {
        return player.getItemInHand(hand);
    }
}
