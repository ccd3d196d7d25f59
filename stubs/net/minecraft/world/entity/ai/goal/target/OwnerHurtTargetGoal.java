// Stand-in for Minecraft 1.19.2's OwnerHurtTargetGoal: a tamed animal targets whatever its owner hurt.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;

    public OwnerHurtTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
    }

    @Override
    public boolean m_8036_() { // canUse
        LivingEntity owner = tameAnimal.m_21824_() && !tameAnimal.m_21827_() ? tameAnimal.m_21826_() : null;
        return owner != null && owner.m_21214_() != null;
    }

    @Override
    public void m_8056_() { tameAnimal.m_6710_(tameAnimal.m_21826_().m_21214_()); } // start
}
