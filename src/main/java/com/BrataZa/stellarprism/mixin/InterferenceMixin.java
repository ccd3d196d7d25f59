/*
 * Post-processes TensuraSkill.canInteractSkill so that status effects on a player can veto skill
 * interaction. Each check can only force false. When no check applies, or the entity is not a
 * Player, the original result passes through unchanged, so a false from the base method is never
 * turned into true.
 */
package com.BrataZa.stellarprism.mixin;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.magic.Magic;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(TensuraSkill.class)
public abstract class InterferenceMixin {

    @ModifyReturnValue(
            method = "canInteractSkill",
            at = @At("RETURN"),
            remap = false
    )
    private boolean onCanInteractSkill(
            boolean original,
            ManasSkillInstance instance,
            LivingEntity entity
    ) {
        if (entity instanceof Player player) {
            // Skills are matched by a substring of their lowercased display name. For example, a
            // skill shown as "Spatial Domination" contains "domination" and yields false while
            // REALITYINTERFEARENCE passes the m_21023_ check.
            if (player.m_21023_(StellarEffects.REALITYINTERFEARENCE.get()) && instance.getSkill().getName().getString().toLowerCase().contains("domination")) {return false;}
            if (player.m_21023_(StellarEffects.REALITYINTERFEARENCE.get()) && instance.getSkill().getName().getString().toLowerCase().contains("manipulation")) {return false;}
            if (player.m_21023_(StellarEffects.REALITYINTERFEARENCE.get()) && instance.getSkill().getName().getString().toLowerCase().contains("elementalist")) {return false;}
            if (player.m_21023_(StellarEffects.SPATIALINTERFEARENCE.get()) && instance.getSkill().getName().getString().toLowerCase().contains("spatial")) {return false;}
            if (player.m_21023_(StellarEffects.TIMEINTERFEARENCE.get()) && instance.getSkill().getName().getString().toLowerCase().contains("time")) {return false;}
            // These three effects block every skill, whatever its name.
            if (player.m_21023_(StellarEffects.TIMEFREEZE.get())) {return false;}
            if (player.m_21023_(StellarEffects.REALITYINTERFEARENCE.get())) {return false;}
            if (player.m_21023_(StellarEffects.ANTIMAGIC.get())) {return false;}
            // RED_SPRAY blocks only skills whose class extends Magic, and every other skill keeps
            // the original answer.
            if (player.m_21023_(StellarEffects.RED_SPRAY.get()) && (instance.getSkill() instanceof Magic)) {return false;}
        }
        return original;
    }


}
