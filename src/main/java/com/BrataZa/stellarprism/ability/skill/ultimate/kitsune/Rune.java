/*
 * Defines an ultimate-type skill with six modes and its own icon. Both canBeToggled and canTick
 * return true for every instance and entity.
 */
package com.BrataZa.stellarprism.ability.skill.ultimate.kitsune;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class Rune extends Skill {
    public Rune( ) {
        super(Skill.SkillType.ULTIMATE);
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * Read only by modes(); this class adds no mode names or cycling.
     */
    private final int numModes=6;

    @Override
    public int modes() {
        return this.numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        // The path resolves inside the stellarprism namespace.
        return new ResourceLocation("stellarprism", "textures/skill/ultimate/rune.png");
    }

}
