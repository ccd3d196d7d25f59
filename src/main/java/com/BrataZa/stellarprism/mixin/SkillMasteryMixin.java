/*
 * Alters two SkillUtils return values through MixinExtras so that entities holding certain unique
 * skills earn more points. Both injections use the same rules. Holders of RealitySurge get 4 extra
 * when the skill's name text, lowercased, contains "domination" or "manipulation". Holders of
 * TimeSpiral get 9 extra, which stacks with the first bonus.
 */
package com.BrataZa.stellarprism.mixin;

import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(SkillUtils.class)
public abstract class SkillMasteryMixin {

    // Extra learning points for Reality Surge and Time Spiral holders
    @ModifyReturnValue(method = "getEarningLearnPoint", at = @At("RETURN"), remap = false)
    private static int earnExtra(int original, ManasSkillInstance instance, LivingEntity entity) {
        int point = original;
        if (SkillUtils.hasSkill(entity, StellarUniqueSkills.RealitySurge.get())) {
            // The name is lowercased before matching, and the else-if means a name containing both
            // words still adds 4 only once.
            if (instance.getSkill().getName().getString().toLowerCase().contains("domination")) {
                point += 4;
            } else if (instance.getSkill().getName().getString().toLowerCase().contains("manipulation")) {
                point += 4;
            }
        }
        if (SkillUtils.hasSkill(entity, StellarUniqueSkills.TimeSpiral.get())) {
            // TimeSpiral stacks with RealitySurge: an original of 2, with both skills and a
            // matching name, gives 2 + 4 + 9 = 15.
            point += 9;
        }
        return point;
    }

    // Extra mastery points for Reality Surge and Time Spiral holders
    @ModifyReturnValue(method = "getBonusMasteryPoint", at = @At("RETURN"), remap = false)
    private static int earnExtraMastery(int original, ManasSkillInstance instance, LivingEntity entity) {
        int point = original;
        if (SkillUtils.hasSkill(entity, StellarUniqueSkills.RealitySurge.get())) {
            if (instance.getSkill().getName().getString().toLowerCase().contains("domination")) {
                point += 4;
            } else if (instance.getSkill().getName().getString().toLowerCase().contains("manipulation")) {
                point += 4;
            }
        }
        if (SkillUtils.hasSkill(entity, StellarUniqueSkills.TimeSpiral.get())) {
            point += 9;
        }
        return point;
    }

}
