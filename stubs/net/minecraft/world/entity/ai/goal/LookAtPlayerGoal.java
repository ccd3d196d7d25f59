// Stand-in for Minecraft 1.19.2's LookAtPlayerGoal: looks at nearby entities of a class (never run in the stand-in).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_; // mob
    protected final Class<? extends LivingEntity> f_25517_; // lookAtType
    protected final float f_25516_; // lookDistance

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.f_25512_ = mob;
        this.f_25517_ = lookAtType;
        this.f_25516_ = lookDistance;
    }

    @Override
    public boolean m_8036_() { return false; } // canUse
}
