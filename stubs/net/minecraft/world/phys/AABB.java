// Stand-in for the host's AABB: an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB inflate(double amount) {
        return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    public AABB expandTowards(Vec3 v) {
        return new AABB(minX + Math.min(v.x, 0), minY + Math.min(v.y, 0), minZ + Math.min(v.z, 0),
                maxX + Math.max(v.x, 0), maxY + Math.max(v.y, 0), maxZ + Math.max(v.z, 0));
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    /** The point where the segment from..to enters this box, if it does. */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] min = {minX, minY, minZ};
        double[] max = {maxX, maxY, maxZ};
        // A start inside the box gives the start itself, since enter begins at 0, unlike
        // Minecraft, which tests only the faces the segment crosses on its way in and so finds
        // nothing.
        double enter = 0;
        double exit = 1;
        for (int axis = 0; axis < 3; axis++) {
            if (delta[axis] == 0) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) return Optional.empty();
                continue;
            }
            double t1 = (min[axis] - start[axis]) / delta[axis];
            double t2 = (max[axis] - start[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        if (enter > exit) return Optional.empty();
        return Optional.of(new Vec3(from.x + delta[0] * enter, from.y + delta[1] * enter, from.z + delta[2] * enter));
    }
}
