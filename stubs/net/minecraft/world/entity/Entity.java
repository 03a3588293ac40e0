// Stand-in for the host's Entity: position, view angles, box, motion flags, removal and persistent data; no physics.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    protected float width;
    protected float height;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean noGravity;
    private boolean removed;
    private final CompoundTag persistentData = new CompoundTag();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.width = type.getWidth();
        this.height = type.getHeight();
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
        setPos(x, y, z);
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position());
    }

    public float getBbHeight() {
        return height;
    }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + height * 0.85, z);
    }

    /** Yaw 0 looks towards +z, yaw 90 towards -x; pitch 90 looks straight down. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = -Math.toRadians(yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }

    /**
     * Empty here, unlike Minecraft, whose Entity.tick runs baseTick.
     */
    public void tick() {
    }
}
