// Stand-in for the host's BlockHitResult: the point on a block's face and the face.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final boolean miss;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        // Drops the block position and inside flag, which Minecraft keeps and returns.
        this(false, location, direction);
    }

    private BlockHitResult(boolean miss, Vec3 location, Direction direction) {
        super(location);
        this.miss = miss;
        this.direction = direction;
    }

    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos blockPos) {
        return new BlockHitResult(true, location, direction);
    }

    public Direction getDirection() {
        return direction;
    }

    @Override
    public Type getType() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
