// Stand-in for Mojang's Vector3f (1.19.2): a mutable float x/y/z vector.
package com.mojang.math;

import net.minecraft.world.phys.Vec3;

public class Vector3f {
    private float x, y, z;

    public Vector3f() {}

    public Vector3f(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }

    public Vector3f(Vec3 v) { this((float) v.f_82479_, (float) v.f_82480_, (float) v.f_82481_); }

    /**
     * Uses ==: -0.0 equals 0.0, unlike Mojang's Float.compare check.
     */
    @Override public boolean equals(Object o) { return o instanceof Vector3f v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return java.util.Objects.hash(x, y, z); }
    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
