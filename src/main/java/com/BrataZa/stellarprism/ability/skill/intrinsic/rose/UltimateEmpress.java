/*
 * An intrinsic skill for the Ultimate Empress race with two modes, a passive dodge and a poisoning
 * touch. Pressing it branches on the current mode: mode 1 tries to mind-control one nearby
 * creature, and if that creature resists it falls through into mode 2. Mode 2 puts fear, paralysis
 * and other effects on every mob in a cube around the user, then starts a cooldown. Both pressed
 * modes, and toggling on, first compare the user's race with the ULTIMATE_EMPRESS registry entry;
 * a wrong or missing race only sends a red warning to players. Separately, incoming attacks can be
 * cancelled, and physical hits poison the target while the skill is toggled.
 */
package com.BrataZa.stellarprism.ability.skill.intrinsic.rose;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.intrinsic.CharmSkill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.entity.template.TensuraHorseEntity;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.race.RaceHelper;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class UltimateEmpress extends Skill {
    /**
     * Must match the mode numbers 1 and 2 used by nextMode, getModeName, magiculeCost and
     * onPressed.
     */
    private final int numModes = 2;

    public UltimateEmpress() {
        super(SkillType.INTRINSIC);
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    public int modes() {
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/intrinsic/ultimateempress.png");
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        if ((playerRace == null || !playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ULTIMATE_EMPRESS))) && entity instanceof Player player) {
            player.m_5661_(Component.m_237115_("stellarprism.skill.rose_armor.not_rose").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
        }
    }

    /**
     * With only two modes, both directions swap between them: forward from 2 wraps to 1, reverse
     * from 1 wraps to 2. Any other stored mode simply moves by one.
     */
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            return instance.getMode() == 1 ? 2 : instance.getMode() - 1;
        } else {
            return instance.getMode() == 2 ? 1 : instance.getMode() + 1;
        }
    }

    public Component getModeName(int mode) {
        MutableComponent modeName;
        switch (mode) {
            case 1:
                modeName = Component.m_237115_("stellarprism.skill.ultimate_empress.empress_aura");
                break;
            case 2:
                modeName = Component.m_237115_("stellarprism.skill.ultimate_empress.empress_intimidation");
                break;
            // Unknown mode numbers get an empty component rather than null.
            default:
                modeName = Component.m_237119_();
                break;
        }
        return modeName;
    }

    /**
     * Skipped when another handler has already cancelled the event. Sources that pass either of
     * the two checks on the next line are never dodged.
     */
    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event) {
        if (!event.isCanceled()) {
            DamageSource damageSource = event.getSource();
            if (!damageSource.m_19378_() && !damageSource.m_19387_()) {
                Entity source = damageSource.m_7640_();
                if (source instanceof LivingEntity entity) {
                    double dodgeChance = 0.20D;
                    // The roll uses the random source of the attacking entity, and the sound plays
                    // at the attacker's position. A roll of 0.13 is below 0.20 and cancels the
                    // hit; 0.20 or more lets it through, so about one hit in five is dodged.
                    if (!(entity.m_217043_().m_188500_() >= dodgeChance)) {
                        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 2.0F, 1.0F);
                        event.setCanceled(true);
                        // The event is cancelled first and then restored if SkillUtils says this
                        // source cannot be dodged, so the sound still plays in that case.
                        if (SkillUtils.canNegateDodge(entity, damageSource)) {
                            event.setCanceled(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        double cost;
        switch (instance.getMode()) {
            case 1:
                cost = 50D;
                break;
            case 2:
                cost = 80D;
                break;
            default:
                cost = 0;
        }
        return cost;
    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        Level level = entity.m_9236_();
        UUID uuid = entity.m_20148_();
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        switch (instance.getMode()) {
            case 1:
                if (playerRace == null || !playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ULTIMATE_EMPRESS))) {
                    if (entity instanceof Player player) {
                        player.m_5661_(Component.m_237115_("stellarprism.skill.rose_armor.not_rose").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                    }
                    return;
                }
                // The radius is added to every side of the user's bounding box, so a mastered user
                // searches 20 blocks out instead of 15.
                float radius = instance.isMastered(entity) ? 20 : 15;
                List<LivingEntity> list = level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_((double)radius), (livingEntity) -> !livingEntity.m_7306_(entity) && livingEntity.m_6084_());
                // Returning on an empty list comes before the magicule check, so nothing is
                // charged when no one is in range.
                if (list.isEmpty()) {
                    return;
                }
                // The cost is charged once, since only the first entity in range is charmed.
                if(SkillHelper.outOfMagicule(entity, magiculeCost(entity, instance))) {
                    return;
                }

                addMasteryPoint(instance, entity);
                level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11733_, SoundSource.PLAYERS, 1.0F, 1.0F);
                // Only the first entity the level query returns is tried; the others in range are
                // ignored.
                LivingEntity target = list.get(0);
                // The target must pass CharmSkill's test and must not be rampaging, a spiritual
                // life form or have spiritual attack nullification toggled. Any failure skips the
                // return below and runs the mode 2 code.
                if (CharmSkill.canMindControl(target, level) && !target.m_21023_((MobEffect)TensuraMobEffects.RAMPAGE.get()) && !RaceHelper.isSpiritualLifeForm(target) && !SkillUtils.isSkillToggled(target, (ManasSkill)ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.get())) {
                    // Spiritual attack resistance halves the mind control, 3000 ticks instead of
                    // 6000.
                    int duration = SkillUtils.isSkillToggled(target, (ManasSkill)ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get()) ? 3000 : 6000;
                    SkillHelper.checkThenAddEffectSource(target, entity, (MobEffect)TensuraMobEffects.MIND_CONTROL.get(), duration, 0);
                    // The effect may still be refused by checkThenAddEffectSource, so ownership is
                    // only taken when the target actually has it.
                    if (target.m_21023_((MobEffect)TensuraMobEffects.MIND_CONTROL.get())) {
                        TensuraEPCapability.getFrom(target).ifPresent((cap) -> {
                            // Nothing is redone when the caster already holds temporary ownership,
                            // so pressing again on a controlled target only refreshes the effect.
                            if (!Objects.equals(cap.getTemporaryOwner(), uuid)) {
                                cap.setTemporaryOwner(uuid);
                                // Tamable animals and horse entities are also given to a player
                                // caster, so their own owner logic follows the player.
                                if (entity instanceof Player) {
                                    Player player = (Player)entity;
                                    if (target instanceof TamableAnimal) {
                                        TamableAnimal tamableAnimal = (TamableAnimal)target;
                                        tamableAnimal.m_21828_(player);
                                    } else if (target instanceof TensuraHorseEntity) {
                                        TensuraHorseEntity tensuraHorseEntity = (TensuraHorseEntity)target;
                                        tensuraHorseEntity.m_30637_(player);
                                    }
                                }

                                // Syncs the changed EP capability of the target after its
                                // temporary owner is set.
                                TensuraEPCapability.sync(target);
                                entity.m_21011_(InteractionHand.MAIN_HAND, true);
                                TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123798_);
                            }
                        });
                    }

                    return;
                }

                // the first target resisted the charm: continue with the intimidation
            case 2:
                // The race test repeats here because mode 2 can be entered directly; on
                // fall-through from mode 1 it has already passed.
                if (playerRace == null || !playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ULTIMATE_EMPRESS))) {
                    if (entity instanceof Player player) {
                        player.m_5661_(Component.m_237115_("stellarprism.skill.rose_armor.not_rose").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                    }
                    return;
                }
                // A cube 30 blocks wide centred on the user's position, not on its bounding box as
                // in mode 1.
                AABB searchBox = new AABB(entity.m_20185_() - 15.0d, entity.m_20186_() - 15.0d, entity.m_20189_() - 15.0d, entity.m_20185_() + 15.0d, entity.m_20186_() + 15.0d, entity.m_20189_() + 15.0d);
                // The cooldown is set before any mob is found, so a press with no mobs nearby
                // still costs 180.
                instance.setCoolDown(180);
                // Only Mob instances are collected, so players in range are not affected.
                List<Mob> nearbyMobs = entity.m_9236_().m_45976_(Mob.class, searchBox);
                for (Mob mob : nearbyMobs) {
                    int duration = 360;
                    // Fear amplifier is 9 when mastered and 4 otherwise; every other effect here
                    // uses a fixed amplifier.
                    int fear = (int) (instance.isMastered(entity) ? 9.0F : 4.0F);
                    SkillHelper.checkThenAddEffectSource(mob, entity, (MobEffect) TensuraMobEffects.FEAR.get(), duration, fear, true, true, true, true);
                    SkillHelper.checkThenAddEffectSource(mob, entity, (MobEffect) TensuraMobEffects.PARALYSIS.get(), duration, 1, true, true, true, true);
                    SkillHelper.checkThenAddEffectSource(mob, entity, (MobEffect) TensuraMobEffects.FRAGILITY.get(), duration, 1, true, true, true, true);
                    SkillHelper.checkThenAddEffectSource(mob, entity, MobEffects.f_19613_, duration, 1, true, true, true, true);
                    SkillHelper.checkThenAddEffectSource(mob, entity, MobEffects.f_19613_, duration, 0, true, true, true, true);

                    // Marks each mob as hurt by the user, with no damage dealt in this method.
                    DamageSourceHelper.markHurt(mob, entity);
                    entity.m_21011_(InteractionHand.MAIN_HAND, true);
                    TensuraParticleHelper.addServerParticlesAroundSelf(mob, TensuraParticles.PLASMA_FIRE.get(), 1.0D);
                }
                entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12049_, SoundSource.PLAYERS, 1.0F, 1.0F);
                break;
        }
    }

    /**
     * The skill must be toggled, the direct source of the hit must be the holder itself and the
     * attack must count as physical; projectiles or other indirect sources do not trigger it.
     */
    public void onTouchEntity(ManasSkillInstance instance, LivingEntity attacker, LivingHurtEvent e) {
        Level level;
        LivingEntity target;
        if (instance.isToggled() && e.getSource().m_7640_() == attacker && DamageSourceHelper.isPhysicalAttack(e.getSource())) {
            level = attacker.m_9236_();
            target = e.getEntity();
            // Mastery upgrades both effects to the Tensura versions, each lasting 200 ticks at
            // amplifier 0.
            MobEffect poison = instance.isMastered(attacker) ? (MobEffect)TensuraMobEffects.FATAL_POISON.get() : MobEffects.f_19614_;
            MobEffect corrosion = instance.isMastered(attacker) ? (MobEffect)TensuraMobEffects.CORROSION.get() : MobEffects.f_19615_;
            SkillHelper.checkThenAddEffectSource(target, attacker, poison, 200, 0);
            SkillHelper.checkThenAddEffectSource(target, attacker, corrosion, 200, 0);
            attacker.m_9236_().m_6263_((Player)null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(), SoundEvents.f_12031_, SoundSource.PLAYERS, 1.0F, 1.0F);
            ((ServerLevel)attacker.m_9236_()).m_8767_((SimpleParticleType)TensuraParticles.ACID_BUBBLE.get(), target.m_20182_().f_82479_, target.m_20182_().f_82480_ + (double)target.m_20206_() / 2.0, target.m_20182_().f_82481_, 20, 0.08, 0.08, 0.08, 0.15);
            ((ServerLevel)level).m_8767_((SimpleParticleType)TensuraParticles.POISON_BUBBLE.get(), target.m_20182_().f_82479_, target.m_20182_().f_82480_ + (double)target.m_20206_() / 2.0, target.m_20182_().f_82481_, 20, 0.08, 0.08, 0.08, 0.15);
            CompoundTag tag = instance.getOrCreateTag();
            // A missing counter reads as 0, so the first hit grants a point; after that points
            // come on hits 11, 21 and so on, one per ten hits.
            int time = tag.m_128451_("activatedTimes");
            if (time % 10 == 0) {
                addMasteryPoint(instance, attacker);
            }

            // The counter is written back after the check, so it counts every qualifying hit, not
            // only rewarded ones.
            tag.m_128405_("activatedTimes", time + 1);
        }
    }
}
