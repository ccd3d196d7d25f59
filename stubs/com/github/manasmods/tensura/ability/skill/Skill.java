// Stand-in for Tensura Skill: a TensuraSkill of one SkillType (common, extra, intrinsic, unique, ultimate, resistance).
package com.github.manasmods.tensura.ability.skill;

import com.github.manasmods.tensura.ability.TensuraSkill;

public class Skill extends TensuraSkill {
    public enum SkillType {
        COMMON, EXTRA, INTRINSIC, UNIQUE, ULTIMATE, RESISTANCE
    }

    private final SkillType type;

    public Skill(SkillType type) {
        this.type = type;
    }

    public SkillType getType() {
        return type;
    }
}
