/*
 * Marks a damage source as resisted only when StellarDamagHelper.isCorruptDamage accepts it, using
 * the NULLIFICATION resist type. The skill instance is ignored, so every holder gets the same
 * check, and the icon comes from the stellarprism resistance textures.
 */
package com.BrataZa.stellarprism.ability.skill.resistances;

import com.BrataZa.stellarprism.util.StellarDamagHelper;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.resist.ResistSkill;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;

public class CorruptionNullification extends ResistSkill {


    public ResourceLocation getSkillIcon() {
        return new ResourceLocation( "stellarprism" , "textures/skill/resistance/corruption_nullification.png");
    }


    public CorruptionNullification() {
        super(ResistSkill.ResistType.NULLIFICATION);
    }

    @Override
    public boolean isDamageResisted(DamageSource damageSource, ManasSkillInstance instance) {
        return StellarDamagHelper.isCorruptDamage(damageSource);
    }
}
