// Stand-in for Minecraft 1.19.2 Vec3: an immutable double x/y/z vector with real arithmetic.
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;

public class Vec3 implements Position {
    // ZERO
    public static final Vec3 f_82478_ = new Vec3(0.0, 0.0, 0.0);

    // x
    public final double f_82479_;
    // y
    public final double f_82480_;
    // z
    public final double f_82481_;

    public Vec3(double x, double y, double z) { this.f_82479_ = x; this.f_82480_ = y; this.f_82481_ = z; }

    // fromRGB24: r, g, b in 0..1
    public static Vec3 m_82501_(int rgb) {
        return new Vec3(((rgb >> 16) & 255) / 255.0, ((rgb >> 8) & 255) / 255.0, (rgb & 255) / 255.0);
    }

    @Override public double m_7096_() { return f_82479_; } // x
    @Override public double m_7098_() { return f_82480_; } // y
    @Override public double m_7094_() { return f_82481_; } // z

    // normalize (zero for a very short vector)
    public Vec3 m_82541_() {
        double d = Math.sqrt(f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_);
        return d < 1.0E-4 ? f_82478_ : new Vec3(f_82479_ / d, f_82480_ / d, f_82481_ / d);
    }
    // dot
    public double m_82526_(Vec3 o) { return f_82479_ * o.f_82479_ + f_82480_ * o.f_82480_ + f_82481_ * o.f_82481_; }
    // subtract(Vec3)
    public Vec3 m_82546_(Vec3 o) { return m_82492_(o.f_82479_, o.f_82480_, o.f_82481_); }
    // subtract(x, y, z)
    public Vec3 m_82492_(double x, double y, double z) { return m_82520_(-x, -y, -z); }
    // add(Vec3)
    public Vec3 m_82549_(Vec3 o) { return m_82520_(o.f_82479_, o.f_82480_, o.f_82481_); }
    // add(x, y, z)
    public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }
    // distanceTo
    public double m_82554_(Vec3 o) { return Math.sqrt(m_82557_(o)); }
    // distanceToSqr(Vec3)
    public double m_82557_(Vec3 o) { return m_82531_(o.f_82479_, o.f_82480_, o.f_82481_); }
    // distanceToSqr(x, y, z)
    public double m_82531_(double x, double y, double z) {
        double dx = x - f_82479_, dy = y - f_82480_, dz = z - f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }
    // scale
    public Vec3 m_82490_(double f) { return m_82542_(f, f, f); }
    // multiply(x, y, z)
    public Vec3 m_82542_(double x, double y, double z) { return new Vec3(f_82479_ * x, f_82480_ * y, f_82481_ * z); }
    // reverse
    public Vec3 m_82548_() { return m_82490_(-1.0); }
    // length
    public double m_82553_() { return Math.sqrt(m_82556_()); }
    // lengthSqr
    public double m_82556_() { return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_; }

    // xRot: rotation about the x axis by the angle in radians (double parameter: the mod also passes doubles)
    public Vec3 m_82496_(double a) {
        double c = Math.cos(a), s = Math.sin(a);
        return new Vec3(f_82479_, f_82480_ * c + f_82481_ * s, f_82481_ * c - f_82480_ * s);
    }
    // yRot: rotation about the y axis by the angle in radians (double parameter: the mod also passes doubles)
    public Vec3 m_82524_(double a) {
        double c = Math.cos(a), s = Math.sin(a);
        return new Vec3(f_82479_ * c + f_82481_ * s, f_82480_, f_82481_ * c - f_82479_ * s);
    }
    // zRot: rotation about the z axis by the angle in radians
    public Vec3 m_82535_(double a) {
        double c = Math.cos(a), s = Math.sin(a);
        return new Vec3(f_82479_ * c + f_82480_ * s, f_82480_ * c - f_82479_ * s, f_82481_);
    }

    @Override public boolean equals(Object o) {
        return o instanceof Vec3 v && Double.compare(v.f_82479_, f_82479_) == 0
            && Double.compare(v.f_82480_, f_82480_) == 0 && Double.compare(v.f_82481_, f_82481_) == 0;
    }

    @Override public int hashCode() {
        return java.util.Objects.hash(f_82479_, f_82480_, f_82481_);
    }

    @Override public String toString() { return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")"; }
}
