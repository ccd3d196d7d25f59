// Stand-in for Minecraft 1.19.2's OwnerHurtByTargetGoal: a tamed animal targets whoever hurt its owner.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;

    public OwnerHurtByTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
    }

    /**
     * Vanilla also checks a newer hurt timestamp and wantsToAttack; here any attacker of the owner
     * counts.
     */
    @Override
    public boolean m_8036_() { // canUse
        LivingEntity owner = tameAnimal.m_21824_() && !tameAnimal.m_21827_() ? tameAnimal.m_21826_() : null;
        return owner != null && owner.m_21188_() != null;
    }

    @Override
    public void m_8056_() { tameAnimal.m_6710_(tameAnimal.m_21826_().m_21188_()); } // start
}
