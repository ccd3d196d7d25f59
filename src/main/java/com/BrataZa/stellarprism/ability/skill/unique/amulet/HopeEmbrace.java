/*
 * Implements a two-mode unique skill that cleanses and heals, drains a target, softens incoming
 * effect damage while toggled, and revives its holder once per cooldown. Pressing the skill
 * branches on the mode. Mode 1 clears severance and harmful effects and heals either a close
 * target or the user. Mode 2 puts a drain effect on the user and corrosion on a target up to range
 * 30. While toggled, onTick keeps a regeneration effect running and counts ticks in the instance
 * tag, and onTakenDamage cuts poison and natural-effect damage unless a bypass check passes.
 * onDeath cancels a death, restores health and resources, and starts a cooldown that also blocks
 * the next revival.
 */
package com.BrataZa.stellarprism.ability.skill.unique.amulet;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.resist.AbnormalConditionNullification;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.capability.ep.ITensuraEPCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;

import io.github.Memoires.trmysticism.registry.skill.UltimateSkills;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HopeEmbrace extends Skill {

	private final int numModes = 2;

	public HopeEmbrace() {
		super(SkillType.UNIQUE);
	}

	public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
		return true;
	}

	@Override
	public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
		return true;
	}

	public int modes() {
		return numModes;
	}

	@Nullable
	public ResourceLocation getSkillIcon() {
		return new ResourceLocation("stellarprism", "textures/skill/unique/hopes_embrace.png");
	}

	@Override
	public double getObtainingEpCost() {
		return 0;
	}

	/**
	 * Mode 1 is the soul mode and mode 2 the drain mode; any other value yields an empty
	 * component.
	 */
	public Component getModeName(int curMode) {
		return curMode == 1 ? Component.m_237115_("stellarprism.skill.mode.hopes_embrace.soul") : curMode == 2 ? Component.m_237115_("stellarprism.skill.mode.hopes_embrace.drain") : Component.m_237119_();
	}

	/**
	 * The reverse flag is ignored: mode 1 goes to 2, and every other mode, including 2, goes back
	 * to 1.
	 */
	public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
		return instance.getMode() == 1 ? 2 : 1;
	}

	@Override
	public int getMaxMastery() {
		return 1200;
	}

	@Override
	public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
		// The range-3 target is looked up once, before the switch, and only mode 1 uses it.
		LivingEntity living = SkillHelper.getTargetingEntity(entity, 3, false);
		switch (instance.getMode()) {
		
		case 1:
			boolean success;
			// The target is treated only when one was found and the user's m_6144_ check holds;
			// otherwise the user treats itself with the same steps.
			if (living != null && entity.m_6144_()) {
				// Success starts true if there was severance to clear; the severance amount is
				// zeroed either way.
				success = TensuraEffectsCapability.getSeverance(living) > 0;
				TensuraEffectsCapability.getFrom(living).ifPresent((cap) -> cap.setSeveranceAmount(0));
				Predicate<MobEffect> predicate = (effect) -> effect.m_19483_() == MobEffectCategory.HARMFUL;
				// Harmful effects are removed, at their magicule cost, whether or not severance was
				// present.
				success = SkillHelper.removePredicateEffect(living, predicate, magiculeCost(entity, instance)) || success;
				// The cost is a share of the user's EP: with 10000 EP it is 250 when mastered and
				// 750 otherwise.
				int cost = instance.isMastered(entity) ? (int) (TensuraEPCapability.getEP(entity) * 0.025) : (int) (TensuraEPCapability.getEP(entity) * 0.075);
				float lackedHealth = living.m_21233_() - living.m_21223_();
				double lackedMagicule = SkillHelper.outOfMagiculeStillConsume(entity, cost);
				// When magicule ran short, the heal shrinks by the unpaid share of the cost.
				if (lackedMagicule > 0) lackedHealth = (float) (lackedHealth * (1.0 - lackedMagicule / cost));
				// Worked case: a gap of 10 health with cost 750, of which 300 could not be paid,
				// heals 10 × (1 − 300/750) = 6.
				living.m_5634_(lackedHealth); //Heal
				removeCookedHP(living, instance);
				// Any removal, or any positive heal, makes the press count for mastery, sound and
				// particles.
				success = success || lackedHealth > 0;
				if (success) TensuraParticleHelper.addServerParticlesAroundSelf(living, ParticleTypes.f_123749_, 2);

			} else {
				success = TensuraEffectsCapability.getSeverance(entity) > 0;
				TensuraEffectsCapability.getFrom(entity).ifPresent((cap) -> cap.setSeveranceAmount(0));
				Predicate<MobEffect> predicate = (effect) -> effect.m_19483_() == MobEffectCategory.HARMFUL;
				success = SkillHelper.removePredicateEffect(entity, predicate, magiculeCost(entity, instance)) || success;
				int cost = instance.isMastered(entity) ? (int) (TensuraEPCapability.getEP(entity) * 0.025) : (int) (TensuraEPCapability.getEP(entity) * 0.075);
				float lackedHealth = entity.m_21233_() - entity.m_21223_();
				double lackedMagicule = SkillHelper.outOfMagiculeStillConsume(entity, cost);
				if (lackedMagicule > 0) lackedHealth = (float) (lackedHealth * (1.0 - lackedMagicule / cost));
				entity.m_5634_(lackedHealth); //Heal
				removeCookedHP(entity, instance);
				success = success || lackedHealth > 0;
				if (success) TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123749_, 2);
			}

			if (success) {
				this.addMasteryPoint(instance, entity);
				entity.m_21011_(InteractionHand.MAIN_HAND, true);
				entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 1.0F, 1.0F);
			}
			// The 600-tick cooldown is set even when nothing was cleared or healed.
			instance.setCoolDown(600);

			break;
		case 2:
			// Mastery stretches both the drain effect and the corrosion from 15 to 600 ticks.
			int duration = this.isMastered(instance, entity) ? 600 : 15;
			// The drain effect goes on the user before any target check, so a press with no target
			// still applies it without spending magicule.
			entity.m_7292_(new MobEffectInstance(StellarEffects.HOPEDRAIN.get(), duration, instance.isMastered(entity) ? 1 : 0, false, false));

			LivingEntity target = (LivingEntity) SkillHelper.getTargetingEntity(LivingEntity.class, entity, 30, 0.2, false, true);
	        if (target == null) return;
	        
	        // Players for whom that abilities flag is set are left alone.
	        if (target instanceof Player player && player.m_150110_().f_35934_) return;


			// Magicule is only spent once a valid target exists; if it runs out, no mastery,
			// cooldown or corrosion follows.
			if (SkillHelper.outOfMagicule(entity, instance)) return;
			instance.addMasteryPoint(entity);
			// The cooldown is only 1 or 2 ticks, so the drain can be pressed again almost at once.
			instance.setCoolDown(instance.isMastered(entity) ? 1 : 2);
			SkillHelper.checkThenAddEffectSource(target, entity, TensuraMobEffects.CORROSION.get(), duration, 0, false, false, false, true);
			DamageSourceHelper.markHurt(target, entity);

			entity.m_21011_(InteractionHand.MAIN_HAND, true);
			TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123747_, 1);
			TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123813_, 1);

			entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12053_, SoundSource.PLAYERS, 1.0F, 1.0F);

			break;
		}

	}

    /**
     * Does nothing unless the skill is toggled. The bypass check runs first, so an attacker with
     * Anti-Skill, or a source ignoring resistance at level 2 or more, takes full effect.
     */
    public void onTakenDamage(ManasSkillInstance instance, LivingDamageEvent e) {
        if (instance.isToggled()) {
            DamageSource source = e.getSource();
            if (this.isNullificationBypass(source)) {
                return;
            }
            if (DamageSourceHelper.isPoison(source)) {
                e.setAmount(0);
            }

            LivingEntity entity = e.getEntity();
            if (DamageSourceHelper.isNaturalEffects(source) && !this.isResistanceBypass(source)) {
                // Worked case at 20 current health: 12 damage is over 10 and is halved to 6, while
                // 8 damage is cancelled to 0.
                if (e.getAmount() > (entity.m_21223_() / 2)) e.setAmount(e.getAmount() / 2);
                else  e.setAmount(0);
            }
        }
    }

	@Override
	public void onTick(ManasSkillInstance instance, LivingEntity entity) {
    	// Only toggled players benefit; other entities get neither mastery nor regeneration from
    	// ticking.
    	if (!(entity instanceof Player) || !instance.isToggled()) return;

		CompoundTag tag = instance.getOrCreateTag();
		int time = tag.m_128451_("activatedTimes");
		// The counter starts at 0, so mastery is added on calls 0, 6, 12 and so on, before the
		// count is stored as time + 1.
		if (time % 6 == 0) {
			addMasteryPoint(instance, entity);
		}
		tag.m_128405_("activatedTimes", time + 1);
		// The 240-tick regeneration is reapplied on each call, so it keeps running while toggled
		// and runs out after being switched off.
		entity.m_7292_(new MobEffectInstance(StellarEffects.STELLARREGEN.get(), 240, 0, false, false, false));
    }

	/**
	 * Toggling on clears chill and the abnormal effects at once, matching the list
	 * getImmuneEffects returns from then on.
	 */
	public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
		SkillHelper.removePredicateEffect(entity, (effect ->
				effect == TensuraMobEffects.CHILL.get() || AbnormalConditionNullification.getAbnormalEffects().contains(effect)));
	}

	public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
		MobEffectInstance effectInstance = entity.m_21124_(StellarEffects.STELLARREGEN.get());
		// Only a level-0 regeneration, the kind onTick applies, is removed; a stronger one from
		// another source is kept.
		if (effectInstance != null && effectInstance.m_19564_() < 1) {
			entity.m_21195_(StellarEffects.STELLARREGEN.get());
		}
	}

    @NotNull
    public List<MobEffect> getImmuneEffects(ManasSkillInstance instance, LivingEntity entity) {
        List<MobEffect> list = new ArrayList<>();
        // When not toggled the list is empty, so this skill grants no immunity.
        if (!instance.isToggled()) return list;
        list.addAll(AbnormalConditionNullification.getAbnormalEffects());
        list.add(TensuraMobEffects.CHILL.get());
        return list;
    }

	/**
	 * True only for a living attacker that has Anti-Skill in a slot, or whose Tensura damage
	 * source ignores resistance at level 2 or more; a missing or non-living attacker gives false.
	 */
	public boolean isNullificationBypass(DamageSource damageSource) {
        Entity attacker = damageSource.m_7639_();
        if (attacker instanceof LivingEntity living) {
            if (TensuraSkillCapability.isSkillInSlot(living, UniqueSkills.ANTI_SKILL.get())) return true;
            if (damageSource instanceof TensuraDamageSource source) return source.getIgnoreResistance() >= 2;
            return false;
        }
        return false;
    }

    /**
     * True for a living attacker whose Tensura source ignores resistance at exactly level 1, or
     * for whom SkillUtils.reducingResistances holds; a missing or non-living attacker gives false.
     */
    public boolean isResistanceBypass(DamageSource damageSource) {
        Entity attacker = damageSource.m_7639_();
        if (attacker instanceof LivingEntity living) {
            if (damageSource instanceof TensuraDamageSource) {
                TensuraDamageSource tensuraDamageSource = (TensuraDamageSource) damageSource;
                if (tensuraDamageSource.getIgnoreResistance() == 1) return true;
            }
            return SkillUtils.reducingResistances(living);
        }
        return false;
    }

	// Id of the max health modifier granted by cooked food
	public final static UUID COOK = UUID.fromString("6cb9493c-7b20-11ee-b962-0242ac120002");

	/**
	 * Removes the COOK modifier from the f_22276_ attribute. Sound and particles play only when
	 * that modifier was actually there, so calling this with nothing to remove is silent.
	 */
	public static void removeCookedHP(LivingEntity entity, @Nullable ManasSkillInstance instance) {
		AttributeInstance attribute = entity.m_21051_(Attributes.f_22276_);
		if (attribute != null && attribute.m_22111_(COOK) != null) {
			attribute.m_22127_(COOK);
			entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
			TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123749_);
		}
	}

	public void onDeath(ManasSkillInstance instance, LivingDeathEvent event) {
    	// Killers holding Susanoo or Onyx always get through; no revival is tried.
    	if (SkillUtils.hasSkill(event.getSource().m_7639_(), UltimateSkills.SUSANOO.get()) ||
				SkillUtils.hasSkill(event.getSource().m_7639_(), StellarUniqueSkills.Onyx.get())) return;

        if (!event.isCanceled()) {
            DamageSource source = event.getSource();
            // The checks before any effect are: the f_19317_ source, an active cooldown, a source
            // that ignores barriers at level 3 or more, the m_6084_ check, and a killer that is
            // the entity itself or its subordinate owner.
            if (source == DamageSource.f_19317_) return;
            if (instance.onCoolDown()) return;
            if (source instanceof TensuraDamageSource) {
                TensuraDamageSource damageSource = (TensuraDamageSource) source;
                if (damageSource.getIgnoreBarrier() >= 3) return;
            }

            LivingEntity entity = event.getEntity();
            if (entity.m_6084_()) return;
            if (source.m_7639_() != null) {
                if (source.m_7639_() == entity) return;
                if (source.m_7639_() == SkillHelper.getSubordinateOwner(entity)) return;
            }

            this.addMasteryPoint(instance, entity);
            // Health is raised to at least half of the m_21233_ value; a higher value is kept.
            entity.m_21153_(Math.max(entity.m_21223_(), entity.m_21233_() / 2.0F));
            // The f_19802_ timer is set to at least 60, and a larger value stays.
            entity.f_19802_ = Math.max(60, entity.f_19802_);
            Predicate<MobEffect> predicate = (effect) -> effect.m_19483_() == MobEffectCategory.HARMFUL;
            SkillHelper.removePredicateEffect(entity, predicate);
            TensuraEffectsCapability.resetEverything(entity, false, false);
            TensuraEPCapability.getFrom(entity).ifPresent((capability) -> {
            	ITensuraEPCapability cap = (ITensuraEPCapability) capability;
                // EP of zero or less is reset to 100; otherwise current EP at zero or less is
                // refilled to half of EP.
                if (cap.getEP() <= 0) cap.setEP(entity, 100, false);
                else if (cap.getCurrentEP() <= 0) cap.setCurrentEP(entity, cap.getEP() * 0.5);

                double SHP = entity.m_21133_((Attribute) TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get());
                // Spiritual health is lifted to at least half its maximum attribute.
                if (cap.getSpiritualHealth() < SHP * 0.5) cap.setSpiritualHealth(SHP * 0.5);
            });
            TensuraEPCapability.sync(entity);
            if (entity instanceof Player) {
                Player player = (Player) entity;
                TensuraPlayerCapability.getFrom(player).ifPresent((capability) -> {
                	ITensuraPlayerCapability cap = (ITensuraPlayerCapability) capability;
                    // Magicule and aura are floored at 75% of their maximum when mastered and 50%
                    // otherwise: with 1000 max magicule a mastered player keeps at least 750.
                    float multiplier = instance.isMastered(entity) ? 0.75F : 0.5F;
                    cap.setMagicule(Math.max(cap.getMagicule(), player.m_21133_((Attribute) TensuraAttributeRegistry.MAX_MAGICULE.get()) * multiplier));
                    cap.setAura(Math.max(cap.getAura(), player.m_21133_((Attribute) TensuraAttributeRegistry.MAX_AURA.get()) * multiplier));

                    TensuraPlayerCapability.sync(player);
                });
            }

            // Cancelling the death event is what keeps the entity alive; the 1800-tick cooldown
            // then blocks the next revival.
            event.setCanceled(true);
            if (!instance.onCoolDown()) instance.setCoolDown(1800);
            entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11700_, SoundSource.PLAYERS, 1.0F, 1.0F);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123767_, 1.0D);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123767_, 2.0D);
            TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123767_, 1.0D);
        }
    }
}
