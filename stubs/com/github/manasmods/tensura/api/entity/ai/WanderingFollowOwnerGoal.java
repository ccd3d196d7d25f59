// Stand-in for Tensura's WanderingFollowOwnerGoal: follows the owner unless told to wander (AI; nothing moves here).
package com.github.manasmods.tensura.api.entity.ai;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;

public class WanderingFollowOwnerGoal extends FollowOwnerGoal {
    public WanderingFollowOwnerGoal(TamableAnimal tamable, double speed, float startDistance, float stopDistance, boolean canFly) {
        super(tamable, speed, startDistance, stopDistance, canFly);
    }
}
