/*
 * Overrides SkillUtils.haveSeveranceAttack to make some targets immune to severance. It can only
 * turn the original result into false, never into true.
 */
package com.BrataZa.stellarprism.mixin;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.skill.StellarUltSkills;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(SkillUtils.class)
public class SeverenceMixin {

    @ModifyReturnValue(method = "haveSeveranceAttack", at = @At("RETURN"), remap = false)
    private static boolean stellarSeveranceImmunity(boolean original, DamageSource damageSource, LivingEntity target) {
        if (SkillUtils.hasSkill(target, StellarUltSkills.Tama.get())) {
            return false;
        }
        // Aquamarine alone is not enough: the target must also pass m_21023_ for SEVERENCEIMMUNE.
        // An Aquamarine holder without that effect keeps the original result.
        if (SkillUtils.hasSkill(target, StellarUniqueSkills.Aquamarine.get()) && target.m_21023_(StellarEffects.SEVERENCEIMMUNE.get())) {
            return false;
        }
        return original; // Handle unmodified return
    }


}
