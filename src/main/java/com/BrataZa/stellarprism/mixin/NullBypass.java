/*
 * Hooks the head of ResistSkill.isNullificationBypass but never sets a return value or cancels, so
 * the original method still runs and decides the result.
 */
package com.BrataZa.stellarprism.mixin;

import com.github.manasmods.tensura.ability.skill.resist.ResistSkill;

import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ResistSkill.class)
public class NullBypass {

    // Leaves the original return value untouched
    @Inject(method = "isNullificationBypass", at = @At("HEAD"), remap = false, cancellable = true)
    private void isNullificationBypass(DamageSource damageSource, CallbackInfoReturnable<Boolean> cir){
        damageSource.m_7639_();

    }




}
