// Stand-in for Tensura's TamableFollowParentGoal: a young tamable follows its parent (AI; nothing moves here).
package com.github.manasmods.tensura.api.entity.ai;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;

public class TamableFollowParentGoal extends FollowParentGoal {
    public TamableFollowParentGoal(TamableAnimal animal, double speed) {
        super(animal, speed);
    }
}
