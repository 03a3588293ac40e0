// Stand-in for the host's Direction: the one face the flat world's ground shows, with its normal.
package net.minecraft.core;

public enum Direction {
    UP(0, 1, 0);

    private final BlockPos normal;

    Direction(int x, int y, int z) {
        this.normal = new BlockPos(x, y, z);
    }

    public BlockPos getNormal() {
        return normal;
    }
}
