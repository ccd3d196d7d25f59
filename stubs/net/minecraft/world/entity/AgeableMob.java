// Stand-in for Minecraft 1.19.2's AgeableMob: a mob with an age (negative while a baby).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected int f_146733_; // age

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) { return null; } // getBreedOffspring
    public int m_146764_() { return f_146733_; } // getAge
    public void m_146762_(int age) { this.f_146733_ = age; } // setAge
    public void m_6863_(boolean baby) { m_146762_(baby ? -24000 : 0); } // setBaby

    @Override
    public boolean m_6162_() { return f_146733_ < 0; } // isBaby
}
