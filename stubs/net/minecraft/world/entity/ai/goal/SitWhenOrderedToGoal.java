// Stand-in for Minecraft 1.19.2's SitWhenOrderedToGoal: keeps a tamed animal sitting when ordered (never run in the stand-in).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.TamableAnimal;

public class SitWhenOrderedToGoal extends Goal {
    protected final TamableAnimal mob;

    public SitWhenOrderedToGoal(TamableAnimal mob) {
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() { return false; } // canUse
}
