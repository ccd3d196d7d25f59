/*
 * Defines a toggleable unique skill that earns mastery while on and turns damage its holder deals
 * into a benefit, plus a static rate lookup for a player's copy of the skill. onTick and
 * onDamageEntity act only while the instance is toggled, and mastery raises the rates in both
 * onDamageEntity and getReaverBoost.
 */
package com.BrataZa.stellarprism.ability.skill.unique.commision;

import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.skill.Skill;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LifeReaver extends Skill {

    public LifeReaver() {
        super(SkillType.UNIQUE);
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    private final int numModes = 1;

    public int modes() {
        return this.numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/life_reaver.png");
    }


    /**
     * Pressing only shows the player a red translated message under the passive key, since this
     * skill's effects run only while it is toggled.
     */
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            player.m_5661_(Component.m_237115_("stellarprism.life_reaver.passive").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
        }

    }

    /**
     * activatedTimes is read before it is bumped, so mastery is added on counts 0, 10, 20 and so
     * on, one point per ten toggled ticks, and the count does not move while the skill is off.
     */
    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        if (instance.isToggled()) {
            int time = tag.m_128451_("activatedTimes");
            if (time % 10 == 0) {
                addMasteryPoint(instance, entity);
            }

            tag.m_128405_("activatedTimes", time + 1);
        }
    }

    public void onDamageEntity(ManasSkillInstance instance, LivingEntity attacker, LivingHurtEvent target) {
        if (instance.isToggled()) {
            // When m_21233_ exceeds m_21223_, a share of the hit goes to m_5634_: 10% when
            // mastered, else 5%, so a 20-damage hit passes 2.0 or 1.0.
            if (attacker.m_21233_() > attacker.m_21223_()) {
                float dmgHealth = target.getAmount() * (instance.isMastered(attacker) ? 0.1F : 0.05F);
                attacker.m_5634_(dmgHealth);
            } else {
                int dmgAbsorption;
                // Otherwise f_19617_ is reapplied for 100 ticks with the current amplifier plus
                // 10% of the hit, truncated, so amplifier 2 and a 15-damage hit give (int)3.5 = 3;
                // with no current effect the amplifier is 0 whatever the damage.
                MobEffectInstance current = attacker.m_21124_(MobEffects.f_19617_);
                if (current != null) {
                    dmgAbsorption = (int)((float)current.m_19564_() + target.getAmount() * 0.1F);
                } else {
                    dmgAbsorption = 0;
                }
                attacker.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, dmgAbsorption, true, false, true));
            }
        }
    }

    /**
     * Returns 0 without the skill and 0.1 once mastered whatever the flags; unmastered, it gives
     * 0.08 when magicule and majin are equal and 0.07 when they differ.
     */
    public static float getReaverBoost(Player player, boolean magicule, boolean majin) {
        TensuraSkill skill = StellarUniqueSkills.LifeReaver.get();
        Optional<ManasSkillInstance> optional = SkillAPI.getSkillsFrom(player).getSkill(skill);
        if (optional.isEmpty()) {
            return 0.0F;
        } else if (optional.get().isMastered(player)) {
            if (majin) {
                return 0.1f;
            } else {
                return 0.1F;
            }
        } else if (majin) {
            return magicule ? 0.08F : 0.07f;
        } else {
            return magicule ? 0.07f : 0.08F;
        }
    }
}
