// Stand-in for Minecraft 1.19.2 Position: a read-only x/y/z triple.
package net.minecraft.core;

public interface Position {
    // x
    double m_7096_();
    // y
    double m_7098_();
    // z
    double m_7094_();
}
