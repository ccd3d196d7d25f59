/*
 * Adjusts the results of several static SkillUtils helpers after they return: learn and mastery
 * points, dodge negation, magicule and aura gain, and resistance reduction. Each hook starts from
 * the original value and then adds to it, multiplies it or replaces it, depending on the skills
 * the entity owns or has slotted or on its status effects. The magicule and aura hooks share the
 * same structure and differ only in the boolean passed to the boost helpers and in their flat
 * bonuses.
 */
package com.BrataZa.stellarprism.mixin;

import com.BrataZa.stellarprism.ability.skill.ultimate.commission.LifeConsumer;
import com.BrataZa.stellarprism.ability.skill.unique.QueenofBlood;
import com.BrataZa.stellarprism.ability.skill.unique.commision.LifeReaver;
import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.skill.StellarUltSkills;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.battlewill.Battewill;
import com.github.manasmods.tensura.ability.magic.Magic;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import java.util.Optional;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(SkillUtils.class)
public abstract class StellarSkillUtilsMixin {

    @ModifyReturnValue(method = "getEarningLearnPoint", at = @At("RETURN"), remap = false)
    private static int earnExtraLearning(int original, ManasSkillInstance instance, LivingEntity entity) {
        int point = original;
        if (SkillUtils.hasSkill(entity, StellarUniqueSkills.RealitySurge.get())) {
            // Because of the else-if, a name containing both words still earns 4 only once. Worked
            // example: an original of 2, for an owner of both RealitySurge and TimeSpiral and a
            // skill named "Water Manipulation", gives 2 + 4 + 9 = 15.
            if (instance.getSkill().getName().getString().toLowerCase().contains("domination")) point += 4;
            else if (instance.getSkill().getName().getString().toLowerCase().contains("manipulation")) point += 4;
        }
        // TimeSpiral adds 9 for every skill, with no name check.
        if (SkillUtils.hasSkill(entity, StellarUniqueSkills.TimeSpiral.get())) point += 9;
        if (SkillUtils.hasSkill(entity, StellarUniqueSkills.Jade.get())) {
            // Jade adds 100 only for Magic or Battewill skills, on top of any bonuses above.
            if (instance.getSkill() instanceof Magic || instance.getSkill() instanceof Battewill) point += 100;
        }
        return point;
    }

    @ModifyReturnValue(method = "getBonusMasteryPoint", at = @At("RETURN"), remap = false)
    private static int earnExtraMastery(int original, ManasSkillInstance instance, LivingEntity entity) {

        int point = original;
        if (SkillUtils.hasSkill(entity, StellarUniqueSkills.RealitySurge.get())) {
            if (instance.getSkill().getName().getString().toLowerCase().contains("domination")) point += 4;
            else if (instance.getSkill().getName().getString().toLowerCase().contains("manipulation")) point += 4;

        }
        // Mastery bonuses match the learn-point bonuses, except that Jade adds nothing here and
        // Heavenlylight adds a flat 4.
        if (SkillUtils.hasSkill(entity, StellarUniqueSkills.TimeSpiral.get())) point += 9;
        if (SkillUtils.hasSkill(entity, StellarUniqueSkills.Heavenlylight.get())) point += 4;

        return point;
    }

    @ModifyReturnValue(method = "canNegateDodge", at = @At("RETURN"), remap = false)
    private static boolean stellar$modifyCanNegateDodge(boolean original, LivingEntity entity, DamageSource source) {
        Entity sourceEntity = source.m_7639_();

        // Only a living source entity is considered; a null or non-living source keeps the
        // original answer.
        if (sourceEntity instanceof LivingEntity attacker) {
            // The branches are exclusive and tested in order, so a slotted WorldsCatalyst takes
            // precedence over RealitySurge and ChaoticMajin.
            if (TensuraSkillCapability.isSkillInSlot(attacker, StellarUniqueSkills.WorldsCatalyst.get())) {
                // Mastery is checked on the attacker, as is the slot.
                if (SkillUtils.isSkillMastered(attacker, StellarUniqueSkills.WorldsCatalyst.get())) {
                    // Returns true when the m_188501_ draw from the target's random source is at
                    // most 0.8, roughly four times in five. Unmastered, the chance drops to one in
                    // two.
                    return !(entity.m_217043_().m_188501_() > 0.8D);
                } else {
                    return !(entity.m_217043_().m_188501_() > 0.5D);
                }
            } else if (TensuraSkillCapability.isSkillInSlot(attacker, StellarUniqueSkills.RealitySurge.get())) {
                if (SkillUtils.isSkillMastered(attacker, StellarUniqueSkills.RealitySurge.get())) {
                    return !(entity.m_217043_().m_188501_() > 0.5D);
                }
                // An unmastered but slotted RealitySurge forces false, overriding even a true
                // original.
                return false;
            } else if (SkillUtils.hasSkill(attacker, StellarUltSkills.ChaoticMajin.get())) {
                // ChaoticMajin only has to be owned, not slotted, and gives the same one-in-two
                // chance.
                return !(entity.m_217043_().m_188501_() > 0.5);
            }
        }

        return original;
    }

    @ModifyReturnValue(method = "getMagiculeGain", at = @At("RETURN"), remap = false)
    private static float getStellarMagiculeGain(float original, Player player, boolean majin) {
        // The three helpers receive true here and false in the aura hook, and their results are
        // added to the base gain.
        original += LifeReaver.getReaverBoost(player, true, majin);
        original += LifeConsumer.getConsumerBoost(player, true, majin);
        original += QueenofBlood.getBloodReduce(player,true, majin);
        if (player.m_21023_(StellarEffects.ENERGYRELOAD.get())) {
            var current = player.m_21124_(StellarEffects.ENERGYRELOAD.get());
            // The bonus is (m_19564_() + 1) * 0.05, so a value of 0 adds 0.05 and a value of 2
            // adds 0.15.
            float reloadgain = (current != null) ? (float) ((current.m_19564_() + 1) * 0.05) : 0;
            original += reloadgain;
        }
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.Jade.get())) {
            original += 0.02f;
        }
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.LifeReaver.get())) {
            original += 0.03f;
        }
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.Gambler.get())){
            Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(player).getSkill(StellarUniqueSkills.Gambler.get());
            // The integer roll multiplies the whole sum; before the first roll it counts as 1.
            var tag = instance.get().getOrCreateTag();
            var boost = tag.m_128441_("diceRoll") ? tag.m_128451_("diceRoll") : 1;
            // Worked example: if the helpers add nothing, an original of 0.1 with an ENERGYRELOAD
            // value of 1 becomes 0.2, Jade raises it to 0.22, and a stored diceRoll of 3 gives
            // 0.66. A stored roll of 0 zeroes the whole gain.
            original *= boost;
        }
        return original;
    }

    @ModifyReturnValue(method = "getAuraGain", at = @At("RETURN"), remap = false)
    private static float getStellarAuraGain(float original, Player player, boolean majin) {
        // Follows the same sequence as the magicule hook, but passes false to the helpers and uses
        // larger flat bonuses: 0.03 for Jade and 0.04 for LifeReaver.
        original += LifeReaver.getReaverBoost(player, false, majin);
        original += LifeConsumer.getConsumerBoost(player, false, majin);
        original += QueenofBlood.getBloodReduce(player,false, majin);
        if (player.m_21023_(StellarEffects.ENERGYRELOAD.get())) {
            var current = player.m_21124_(StellarEffects.ENERGYRELOAD.get());
            float reloadgain = (current != null) ? (float) ((current.m_19564_() + 1) * 0.05) : 0;
            original += reloadgain;
        }
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.Jade.get())) {
            original += 0.03f;
        }
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.LifeReaver.get())) {
            original += 0.04f;
        }
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.Gambler.get())){
            Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(player).getSkill(StellarUniqueSkills.Gambler.get());
            var tag = instance.get().getOrCreateTag();
            var boost = tag.m_128441_("diceRoll") ? tag.m_128451_("diceRoll") : 1;
            // The Gambler multiplier again applies last, so it scales every bonus added before it.
            original *= boost;
        }


        return original;
    }

    @ModifyReturnValue(method = "reducingResistances", at = @At("RETURN"), remap = false)
    private static boolean customReduction(boolean original, LivingEntity entity) {
        // The OR keeps a true original, and having WorldsCatalyst or StarofWillpower in a slot
        // turns a false original into true.
        return original
                || TensuraSkillCapability.isSkillInSlot(entity, StellarUniqueSkills.WorldsCatalyst.get())
                || TensuraSkillCapability.isSkillInSlot(entity, StellarUltSkills.StarofWillpower.get());
    }





}
