/*
 * Skips UnyieldingSkill.onSubordinateDeath whenever the entity passed in owns Aquamarine. The
 * cancel happens at the head, so none of the original body runs; for any other entity the method
 * proceeds as usual.
 */
package com.BrataZa.stellarprism.mixin;

import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.skill.unique.UnyieldingSkill;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(UnyieldingSkill.class)
public class StellarUnyieldingMixin {

    @Inject(method = "onSubordinateDeath", at = @At("HEAD"), cancellable = true, remap = false)
    private void injectCheckForSkill(ManasSkillInstance skill, LivingEntity entity, LivingDeathEvent event, CallbackInfo ci) {
        // Only ownership of Aquamarine is checked, not whether it is slotted or mastered.
        if (SkillUtils.hasSkill(entity, StellarUniqueSkills.Aquamarine.get())) {
            ci.cancel();
        }
    }
}
