/*
 * Marks a damage source as resisted when StellarDamagHelper.isCorruptDamage accepts it, whatever
 * the skill instance holds. It has a fixed learning cost of 15 and a point requirement of 350. It
 * names the registered CorruptionNullification skill as its nullification form, which lets the
 * ResistSkill base tie this resistance to the stronger tier that runs the same damage check.
 */
package com.BrataZa.stellarprism.ability.skill.resistances;

import com.BrataZa.stellarprism.registry.skill.StellarRestances;
import com.BrataZa.stellarprism.util.StellarDamagHelper;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.resist.ResistSkill;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;

public class CorruptionResitance extends ResistSkill {

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation( "stellarprism" , "textures/skill/resistance/corruption_resistance.png");
    }

    @Override
    public boolean isDamageResisted(DamageSource damageSource, ManasSkillInstance instance) {
        return StellarDamagHelper.isCorruptDamage(damageSource);
    }

    @Override
    public double learningCost() {
        return 15.0d;
    }

    @Override
    public int pointRequirement() {
        return 350;
    }


    @Override
    protected ManasSkill getNullificationForm() {
        return (ManasSkill)StellarRestances.CorruptionNullification.get();
    }
}
