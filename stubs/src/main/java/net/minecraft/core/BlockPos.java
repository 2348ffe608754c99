// Stand-in for the game's BlockPos (Minecraft 1.21.1): an integer block position, with its mutable form.
package net.minecraft.core;

import java.util.Iterator;

import net.minecraft.world.phys.Vec3;

public class BlockPos implements Comparable<BlockPos> {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    protected int x, y, z;

    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
    public static BlockPos containing(Vec3 v) { return containing(v.x, v.y, v.z); }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    /**
     * A zero offset gives a new, equal position here, where the game returns this same object.
     */
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos offset(BlockPos o) { return offset(o.getX(), o.getY(), o.getZ()); }
    public BlockPos relative(Direction d) { return relative(d, 1); }
    public BlockPos relative(Direction d, int n) { return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
    public BlockPos above() { return above(1); }
    public BlockPos above(int n) { return offset(0, n, 0); }
    public BlockPos below() { return below(1); }
    public BlockPos below(int n) { return offset(0, -n, 0); }
    public BlockPos immutable() { return this; }
    public MutableBlockPos mutable() { return new MutableBlockPos(getX(), getY(), getZ()); }

    public String toShortString() { return getX() + ", " + getY() + ", " + getZ(); }

    /** Packs x and z in 26 bits each and y in 12, as the game does. */
    public long asLong() {
        return ((long) getX() & 0x3FFFFFFL) << 38 | ((long) getZ() & 0x3FFFFFFL) << 12 | ((long) getY() & 0xFFFL);
    }
    public static BlockPos of(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    /** Every position of the box between two corners; one mutable position is reused, as in the game. */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        int x0 = Math.min(a.getX(), b.getX()), y0 = Math.min(a.getY(), b.getY()), z0 = Math.min(a.getZ(), b.getZ());
        int x1 = Math.max(a.getX(), b.getX()), y1 = Math.max(a.getY(), b.getY()), z1 = Math.max(a.getZ(), b.getZ());
        return () -> new Iterator<>() {
            final MutableBlockPos cursor = new MutableBlockPos();
            long index = 0;
            final long sx = x1 - x0 + 1L, sy = y1 - y0 + 1L, total = sx * sy * (z1 - z0 + 1L);
            public boolean hasNext() { return index < total; }
            public BlockPos next() {
                long i = index++;
                return cursor.set(x0 + (int) (i % sx), y0 + (int) (i / sx % sy), z0 + (int) (i / (sx * sy)));
            }
        };
    }

    @Override public boolean equals(Object o) {
        return o instanceof BlockPos p && p.getX() == getX() && p.getY() == getY() && p.getZ() == getZ();
    }
    @Override public int hashCode() { return (getY() + getZ() * 31) * 31 + getX(); }
    @Override public int compareTo(BlockPos o) {
        return getY() != o.getY() ? Integer.compare(getY(), o.getY())
                : getZ() != o.getZ() ? Integer.compare(getZ(), o.getZ()) : Integer.compare(getX(), o.getX());
    }
    @Override public String toString() { return "BlockPos{x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "}"; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }
        public MutableBlockPos(double x, double y, double z) { this(0, 0, 0); set(x, y, z); }

        public MutableBlockPos set(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
        public MutableBlockPos set(double x, double y, double z) {
            return set((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        }
        public MutableBlockPos set(BlockPos p) { return set(p.getX(), p.getY(), p.getZ()); }
        public MutableBlockPos move(int dx, int dy, int dz) { return set(x + dx, y + dy, z + dz); }
        public MutableBlockPos move(Direction d) { return move(d.getStepX(), d.getStepY(), d.getStepZ()); }
        @Override public BlockPos immutable() { return new BlockPos(x, y, z); }
    }
}
