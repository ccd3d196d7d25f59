/*
 * Declares a five-mode ultimate skill with its own icon that can be toggled, but defines no
 * behavior for its modes.
 */
package com.BrataZa.stellarprism.ability.skill.ultimate.kitsune;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class Zephyr extends Skill {
    public Zephyr() {
        super(SkillType.ULTIMATE);
    }
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * Returns true for every entity, including clones and untoggled instances, unlike Tama.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    private final int numModes = 5;

    public int modes() {
        return 5;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/ultimate/zephyr.png");
    }

}
