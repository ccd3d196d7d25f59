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

    // floor(double)
    public static int m_14107_(double v) { return (int) Math.floor(v); }
}
