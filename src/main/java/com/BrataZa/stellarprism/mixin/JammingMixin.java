/*
 * Lets owners of certain skills keep flying under MagicInterferenceEffect by answering canStillFly
 * before the original body runs.
 */
package com.BrataZa.stellarprism.mixin;

import com.BrataZa.stellarprism.registry.skill.StellarUltSkills;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.github.manasmods.tensura.effect.skill.debuff.MagicInterferenceEffect;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MagicInterferenceEffect.class)
public class JammingMixin {
    @Inject(method = "canStillFly", at = @At("HEAD"), cancellable = true, remap = false)
    private static void canStillFly(Player player, CallbackInfoReturnable<Boolean> cir){
        // Setting a return value on the cancellable callback skips the original method.
        // WorldsCatalyst only has to be owned, while StarofWillpower must sit in a skill slot. If
        // neither condition holds, the original check decides.
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.WorldsCatalyst.get()))
            cir.setReturnValue(true);
        if (TensuraSkillCapability.isSkillInSlot(player, StellarUltSkills.StarofWillpower.get()))
            cir.setReturnValue(true);
    }


}
