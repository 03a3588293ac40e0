// Stand-in for the host's Level: a flat world, solid below y = 0, with its entities and game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.entity.PartEntity;

public class Level {
    public static final int MAX_LEVEL_SIZE = 30000000;
    private static final HolderLookup.Provider REGISTRY_ACCESS = new HolderLookup.Provider() {};

    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    public boolean isClientSide() {
        // Always false here, unlike Minecraft, where it depends on which side holds the level.
        return false;
    }

    public long getGameTime() {
        return gameTime;
    }

    public HolderLookup.Provider registryAccess() {
        return REGISTRY_ACCESS;
    }

    public int getMinBuildHeight() {
        // Fixed at the overworld's range of -64 to 320, unlike Minecraft, where the dimension type
        // sets it.
        return -64;
    }

    public int getMaxBuildHeight() {
        return 320;
    }

    public List<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    public List<PartEntity<?>> getPartEntities() {
        List<PartEntity<?>> parts = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof EnderDragon dragon && !dragon.isRemoved()) parts.addAll(Arrays.asList(dragon.getSubEntities()));
        }
        return parts;
    }

    /** Entities, dragon parts included, of that class whose box meets the given one and that pass the filter. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<Entity> candidates = new ArrayList<>(entities);
        candidates.addAll(getPartEntities());
        List<T> found = new ArrayList<>();
        for (Entity e : candidates) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    /** The ray's hit on the ground's top face (y = 0), else a miss at the ray's end. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        if (from.y >= 0 && to.y < 0) {
            double t = from.y / (from.y - to.y);
            Vec3 hit = new Vec3(from.x + (to.x - from.x) * t, 0, from.z + (to.z - from.z) * t);
            return new BlockHitResult(hit, Direction.UP, BlockPos.containing(hit.add(0, -0.5, 0)), false);
        }
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to));
    }
}
