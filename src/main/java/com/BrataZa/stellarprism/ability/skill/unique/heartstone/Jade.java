/*
 * A toggled unique skill built on two effects. While toggled, onTick keeps renewing JADEBOOST, and
 * onToggleOn runs that same step at once. A press switches JADEAURA on or off and strips the other
 * heartstone auras. While JADEAURA is held, onDamageEntity swaps the owner's physical hits for
 * wind hits of the same size. Learning a permanent copy also teaches WIND_TRANSFORM.
 */
package com.BrataZa.stellarprism.ability.skill.unique.heartstone;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Unique heartstone skill of wind with one mode, the aura. Toggled, it keeps JADEBOOST on its
 * owner, and learning it also grants WIND_TRANSFORM.
 */
public class Jade extends Skill {
    public Jade() {
        super(SkillType.UNIQUE);
    }

    /**
     * Returns true for any instance and entity, so the skill can always be switched on and off.
     */
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) { return true; }

    /**
     * Returns true for any instance and entity; onTick itself checks the toggle before acting.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) { return true; }

    public int modes() {
        return 1;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/jade_unique.png");
    }

    /**
     * Only mode 1 has a name; any other number, including 0, gets an empty component.
     */
    public Component getModeName(int mode) {
        return mode == 1 ? Component.m_237115_("stellarprism.skill.mode.jade.aura") : Component.m_237119_();
    }

    /**
     * Under JADEAURA a physical hit is cancelled and dealt again, same amount, as a wind attack,
     * if 1000 magicule can be paid.
     */
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e) {
        // The checks short-circuit from left to right, so the 1000-magicule check runs only once
        // the aura is present and the source is physical.
        if (living.m_21023_(StellarEffects.JADEAURA.get()) && DamageSourceHelper.isPhysicalAttack(e.getSource()) && !SkillHelper.outOfMagicule(living, 1000)) {
            LivingEntity target = e.getEntity();
            // The owner is passed as both attacker arguments, so the replacement wind hit is
            // credited to the skill's owner.
            DamageSource damagesource = TensuraDamageSources.indirectElementalAttack("tensura.wind_attack", living, living, false);
            // Reset for the same reason as in InfusionEnchantment: the re-dealt hit can then land
            // in the same tick as the cancelled one.
            target.f_19802_ = 0;
            // Cancelling first stops the physical damage from applying; the new hit reuses
            // e.getAmount(), so a 7-point punch becomes a 7-point wind hit.
            e.setCanceled(true);
            target.m_6469_(damagesource, e.getAmount());
        }
    }

    /**
     * The grant needs mastery of at least 0 and a permanent copy; a negative mastery also skips
     * it.
     */
    public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        // Temporary copies of the skill never grant WIND_TRANSFORM.
        if (instance.getMastery() >= 0 && !instance.isTemporarySkill()) {
            SkillUtils.learnSkill(entity, IntrinsicSkills.WIND_TRANSFORM.get());
        }
    }

    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // Untoggled instances do nothing, so after the toggle is switched off JADEBOOST simply
        // runs out within its 240 ticks.
        if (instance.isToggled()) {
            // Renewed each tick while toggled: level III when mastered, level I otherwise.
            entity.m_147207_(new MobEffectInstance(StellarEffects.JADEBOOST.get(), 240, instance.isMastered(entity) ? 2 : 0, false, false, false), entity);
        }
    }

    /**
     * Applies JADEBOOST right away instead of waiting for the next tick.
     */
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        this.onTick(instance, entity);
    }

    /**
     * A press flips the aura: added for 600 ticks with a 160-tick cooldown, or removed with a
     * 100-tick cooldown. Either way every other heartstone aura is cleared.
     */
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // Without enough magicule the press returns before anything else: no aura change, no
        // mastery, no cooldown and no clearing of other auras.
        if (SkillHelper.outOfMagicule(entity, instance)) {
            return;
        }
        // Whether JADEAURA is present decides the branch, so successive presses alternate between
        // on and off.
        if (!entity.m_21023_(StellarEffects.JADEAURA.get())) {
            // The amplifier is 1 when mastered and 0 otherwise, so a mastered owner gets the aura
            // one level higher.
            entity.m_7292_(new MobEffectInstance(StellarEffects.JADEAURA.get(), 600, instance.isMastered(entity) ? 1 : 0, false, false));
            // Only switching the aura on earns mastery: 5 points plus the bonus that SkillUtils
            // computes from 5.
            this.addMasteryPoint(instance, entity, 5 + SkillUtils.getBonusMasteryPoint(instance, entity, 5));
            instance.setCoolDown(160);
            // Only players get the dark-green activation message; other living owners switch on
            // without one.
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("stellarprism.skill.mode.jade.active").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GREEN)), false);
            }
        } else {
            entity.m_21195_(StellarEffects.JADEAURA.get());
            instance.setCoolDown(100);
        }
        // Runs after both branches, so even switching Jade off removes these eight auras; JADEAURA
        // is not in the list.
        for (MobEffect aura : new MobEffect[]{StellarEffects.RUBYAURA.get(), StellarEffects.SPINELAURA.get(), StellarEffects.OPALAURA.get(),
                StellarEffects.ONYXAURA.get(), StellarEffects.SOUNDAURA.get(), StellarEffects.GRAVITYAURA.get(), StellarEffects.TOPAZAURA.get(), StellarEffects.AQUAAURA.get()}) {
            entity.m_21195_(aura);
        }
    }
}
