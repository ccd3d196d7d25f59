// Stand-in for Tensura UsurperSkill: a unique skill; learnSkillHalfMastery learns a copied skill at half mastery.
package com.github.manasmods.tensura.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.world.entity.LivingEntity;

public class UsurperSkill extends Skill {
    public UsurperSkill() {
        super(SkillType.UNIQUE);
    }

    /** The entity learns the skill with half its maximum mastery; false if it knew it already. */
    public static boolean learnSkillHalfMastery(ManasSkillInstance instance, LivingEntity entity, ManasSkillInstance skill) {
        skill.setMastery(skill.getMaxMastery() / 2);
        return SkillUtils.learnSkill(entity, skill);
    }
}
