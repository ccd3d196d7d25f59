// Stand-in for Minecraft 1.19.2's FollowOwnerGoal: follows the tamed animal's owner (never run in the stand-in).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    protected final TamableAnimal tamable;

    public FollowOwnerGoal(TamableAnimal tamable, double speed, float startDistance, float stopDistance, boolean canFly) {
        this.tamable = tamable;
    }

    @Override
    public boolean m_8036_() { return false; } // canUse
}
