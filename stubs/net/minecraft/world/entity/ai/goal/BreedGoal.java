// Stand-in for Minecraft 1.19.2's BreedGoal: pairs animals in love (never run in the stand-in).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.animal.Animal;

public class BreedGoal extends Goal {
    protected final Animal f_25113_; // animal
    private final Class<? extends Animal> partnerClass;
    private final double speedModifier;

    public BreedGoal(Animal animal, double speedModifier) {
        this(animal, speedModifier, animal.getClass());
    }

    public BreedGoal(Animal animal, double speedModifier, Class<? extends Animal> partnerClass) {
        this.f_25113_ = animal;
        this.speedModifier = speedModifier;
        this.partnerClass = partnerClass;
    }

    @Override
    public boolean m_8036_() { return f_25113_.m_27593_(); } // canUse
}
