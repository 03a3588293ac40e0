// Stand-in for the host's DamageSource: a kind of damage and the entity that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causingEntity;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.causingEntity = causingEntity;
    }

    public Entity getEntity() {
        return causingEntity;
    }
}
