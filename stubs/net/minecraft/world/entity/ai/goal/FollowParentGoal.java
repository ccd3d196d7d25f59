// Stand-in for Minecraft 1.19.2's FollowParentGoal: a baby follows an adult (never run in the stand-in).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.animal.Animal;

public class FollowParentGoal extends Goal {
    protected final Animal animal;

    public FollowParentGoal(Animal animal, double speedModifier) {
        this.animal = animal;
    }

    @Override
    public boolean m_8036_() { return false; } // canUse
}
