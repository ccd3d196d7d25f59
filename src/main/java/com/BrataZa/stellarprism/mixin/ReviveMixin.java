/*
 * Intercepts ManasSkillInstance.onDeath so that, when the killer holds Onyx, the skill's death
 * handling is skipped if the dying entity has Tuner, a slotted Unyielding, or Dreamer. In every
 * other case the original body runs.
 */
package com.BrataZa.stellarprism.mixin;

import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ManasSkillInstance.class)
public abstract class ReviveMixin {

    @Inject(method = "onDeath", at = @At("HEAD"), cancellable = true, remap = false)
    private void interceptOnDeath(LivingDeathEvent event, CallbackInfo ci) {
        // Check if the attacker has the Onyx skill
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) ||
                !SkillUtils.hasSkill(event.getSource().m_7639_(),StellarUniqueSkills.Onyx.get())) {
            return; // Proceed with normal logic if no Onyx skill
        }
        // Skip the skill's death handling if the target has one of these unique skills
        if (SkillUtils.hasSkill(event.getEntity(), UniqueSkills.TUNER.get()) ||
                TensuraSkillCapability.isSkillInSlot(event.getEntity(), UniqueSkills.UNYIELDING.get()) ||
                SkillUtils.hasSkill(event.getEntity(), io.github.Memoires.trmysticism.registry.skill.UniqueSkills.DREAMER.get())) {
            ci.cancel();
        }
        else{
            // Clears the event's cancel flag before the original body runs, so a cancellation set
            // earlier by another handler is undone for Onyx kills of targets that lack those three
            // skills.
            event.setCanceled(false);
        }
    }
}
