// Stand-in for the host's Player: inventory, hands, drops, item cooldowns and the open menu.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public AbstractContainerMenu containerMenu;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public ItemStack getMainHandItem() {
        return inventory.getSelected();
    }

    public ItemStack getOffhandItem() {
        return inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public void drop(ItemStack stack, boolean dropAround) {
        // Drops at the feet with no motion, where Minecraft throws the item from near eye height.
        if (level() instanceof ServerLevel level) level.addFreshEntity(new ItemEntity(level, getX(), getY(), getZ(), stack));
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        // Minecraft sets the player's inventory menu here instead of null.
        containerMenu = null;
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
