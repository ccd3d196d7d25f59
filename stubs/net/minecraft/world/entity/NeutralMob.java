// Stand-in for Minecraft 1.19.2's NeutralMob: anger bookkeeping for mobs that turn hostile when provoked.
package net.minecraft.world.entity;

import java.util.UUID;

public interface NeutralMob {
    default int m_6784_() { return 0; } // getRemainingPersistentAngerTime
    default void m_7870_(int time) { } // setRemainingPersistentAngerTime
    default UUID m_6120_() { return null; } // getPersistentAngerTarget
    default void m_6925_(UUID target) { } // setPersistentAngerTarget
    default void m_6825_() { } // startPersistentAngerTimer
    default boolean m_21660_() { return m_6784_() > 0; } // isAngry
}
