// Stand-in for Minecraft 1.19.2 Vec3i: an immutable integer x/y/z triple.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    // ZERO
    public static final Vec3i f_123288_ = new Vec3i(0, 0, 0);

    private int x, y, z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public Vec3i(double x, double y, double z) { this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    // getX
    public int m_123341_() { return x; }
    // getY
    public int m_123342_() { return y; }
    // getZ
    public int m_123343_() { return z; }

    // setX / setY / setZ (used by the mutable subclass)
    protected Vec3i m_142451_(int v) { x = v; return this; } // setX
    protected Vec3i m_142448_(int v) { y = v; return this; } // setY
    protected Vec3i m_142443_(int v) { z = v; return this; } // setZ

    @Override public boolean equals(Object o) {
        return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z;
    }

    @Override public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override public int compareTo(Vec3i o) {
        if (y != o.y) return Integer.compare(y, o.y);
        if (z != o.z) return Integer.compare(z, o.z);
        return Integer.compare(x, o.x);
    }

    @Override public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
