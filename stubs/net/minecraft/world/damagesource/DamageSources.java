// Stand-in for the host's DamageSources: the three kinds of damage the mod deals.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {

    public DamageSource magic() {
        return new DamageSource("magic", null, null);
    }

    public DamageSource indirectMagic(Entity directEntity, Entity causingEntity) {
        return new DamageSource("indirectMagic", directEntity, causingEntity);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player, player);
    }
}
