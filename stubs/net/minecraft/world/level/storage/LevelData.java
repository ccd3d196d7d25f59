// Stand-in for Minecraft 1.19.2's LevelData: the level's saved settings (hardcore, spawn, time).
package net.minecraft.world.level.storage;

public interface LevelData {
    // isHardcore
    boolean m_5466_();

    // getGameTime
    long m_6793_();

    // getDayTime
    long m_6792_();
}
