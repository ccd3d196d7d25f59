// Stand-in for Minecraft 1.19.2 Mth: math helpers.
package net.minecraft.util;

public final class Mth {
    // PI as float
    public static final float f_144830_ = (float) Math.PI;
    // DEG_TO_RAD
    public static final float f_144831_ = (float) Math.PI / 180F;
    // RAD_TO_DEG
    public static final float f_144832_ = 180F / (float) Math.PI;

    private Mth() {}

    // sin
    public static float m_14031_(float a) { return (float) Math.sin(a); }
    // cos
    public static float m_14089_(float a) { return (float) Math.cos(a); }
    // sqrt
    public static float m_14116_(float v) { return (float) Math.sqrt(v); }
    // floor(double)
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    // floor(float)
    public static int m_14143_(float v) { return (int) Math.floor(v); }
    // lfloor
    public static long m_14134_(double v) { return (long) Math.floor(v); }
    // ceil(double)
    public static int m_14165_(double v) { return (int) Math.ceil(v); }
    // ceil(float)
    public static int m_14167_(float v) { return (int) Math.ceil(v); }
    // abs(float)
    public static float m_14154_(float v) { return Math.abs(v); }
    // abs(int)
    public static int m_14040_(int v) { return Math.abs(v); }
    // clamp(int)
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    // clamp(float)
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    // clamp(double)
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    // lerp(float)
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    // lerp(double)
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }
    // wrapDegrees(float)
    public static float m_14177_(float deg) {
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
    // wrapDegrees(double)
    public static double m_14175_(double deg) {
        double d = deg % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }
    // square
    public static float m_144952_(float v) { return v * v; }
    // nextInt(random, min, max) inclusive
    public static int m_216271_(RandomSource r, int min, int max) { return min >= max ? min : r.m_188503_(max - min + 1) + min; }
    // nextFloat(random, min, max)
    public static float m_216283_(RandomSource r, float min, float max) { return min >= max ? min : r.m_188501_() * (max - min) + min; }
    // nextDouble(random, min, max)
    public static double m_216263_(RandomSource r, double min, double max) { return min >= max ? min : r.m_188500_() * (max - min) + min; }
}
