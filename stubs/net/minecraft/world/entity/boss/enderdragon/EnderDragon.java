// Stand-in for the host's EnderDragon: a head 10 blocks ahead (+z) and a body; a hit on the head counts in full;
// a lethal hit leaves it dying at 1 health for 200 ticks, and then removed.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob {
    public final EnderDragonPart head;
    private final EnderDragonPart body;
    private int dragonDeathTime = -1; // -1 while not dying

    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        this.head = new EnderDragonPart(this, "head", 1.0f, 1.0f);
        this.body = new EnderDragonPart(this, "body", 5.0f, 3.0f);
    }

    @Override
    public void setPos(double x, double y, double z) {
        super.setPos(x, y, z);
        head.setPos(x, y + 3, z + 10);
        body.setPos(x, y, z);
    }

    public EnderDragonPart[] getSubEntities() {
        return new EnderDragonPart[] {head, body};
    }

    /** Full damage through the head, a quarter plus one through any other part. */
    public boolean hurt(EnderDragonPart part, DamageSource source, float amount) {
        return dragonDeathTime < 0 && super.hurt(source, part == head ? amount : amount / 4.0f + 1.0f);
    }

    @Override
    protected void die(DamageSource source) {
        setHealth(1);
        if (dragonDeathTime < 0) dragonDeathTime = 0;
    }

    @Override
    public void tick() {
        super.tick();
        if (dragonDeathTime >= 0 && ++dragonDeathTime == 200) discard();
    }
}
