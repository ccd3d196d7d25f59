// Stand-in for Tensura SpatialMotionSkill: an extra skill whose static warp teleports an entity.
package com.github.manasmods.tensura.ability.skill.extra;

import com.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.world.entity.LivingEntity;

public class SpatialMotionSkill extends Skill {
    public SpatialMotionSkill() {
        super(SkillType.EXTRA);
    }

    /** Teleports the entity to the position and resets its fall distance. */
    public static void warp(LivingEntity entity, double x, double y, double z) {
        entity.m_6021_(x, y, z); // teleportTo
        entity.m_183634_(); // resetFallDistance
    }
}
