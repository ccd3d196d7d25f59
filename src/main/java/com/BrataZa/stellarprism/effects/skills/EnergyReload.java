/*
 * Defines a plain skill effect whose constructor adds a flat 100 to the f_22284_ attribute through
 * an ADDITION modifier, so at the listed amount 20 becomes 120.
 */
package com.BrataZa.stellarprism.effects.skills;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class EnergyReload extends SkillMobEffect {

    public EnergyReload(MobEffectCategory category, int color) {
        super(category, color);
        this.m_19472_(Attributes.f_22284_,"5e6fe67e-4a06-11ee-be56-0242ac120002",100,AttributeModifier.Operation.ADDITION);
    }

}
