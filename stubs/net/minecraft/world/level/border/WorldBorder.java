// Stand-in for Minecraft 1.19.2's WorldBorder: a square border around a centre (vanilla default size).
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7D;

    // isWithinBounds(BlockPos)
    public boolean m_61937_(BlockPos pos) {
        return pos.m_123341_() + 1 > this.m_61955_() && pos.m_123341_() < this.m_61957_()
                && pos.m_123343_() + 1 > this.m_61956_() && pos.m_123343_() < this.m_61958_();
    }

    // getMinX
    public double m_61955_() {
        return centerX - size / 2.0D;
    }

    // getMinZ
    public double m_61956_() {
        return centerZ - size / 2.0D;
    }

    // getMaxX
    public double m_61957_() {
        return centerX + size / 2.0D;
    }

    // getMaxZ
    public double m_61958_() {
        return centerZ + size / 2.0D;
    }

}
