/*
 * Adds a passive skill with three parts: a toggle that adds or removes a thought-acceleration
 * modifier, a dodge chance against incoming hits while the skill is in a slot, and a press action
 * that only mode 1 uses. onToggleOn and onToggleOff pass the same ACCELERATION id, so the modifier
 * that one adds is the one the other removes. onBeingDamaged and onProjectileHit can each cancel a
 * hit on their own event. getModeName, magiculeCost and onPressed all read the same mode number,
 * which nextMode keeps within 1 to 3.
 */
package com.BrataZa.stellarprism.ability.skill.unique.amulet;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.extra.ThoughtAccelerationSkill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

public class RealitySurge extends Skill {
    /**
     * Upper bound of the mode cycle in nextMode and the count that modes() reports; modes are
     * numbered from 1, not 0.
     */
    private final int numModes = 3;

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    public double getObtainingEpCost() {
        return 0;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism","textures/skill/unique/reality_surge.png");
    }

    public int getMaxMastery() {
        return 1200;
    }

    public RealitySurge() {
        super(SkillType.UNIQUE);
    }

    @Override
    public int modes() {
        return numModes;
    }

    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            return (instance.getMode() == 1 ? numModes : instance.getMode() - 1);
        } else {
            return (instance.getMode() == numModes ? 1 : instance.getMode() + 1);
        }
    }

    /**
     * A fixed id, so that toggling off removes exactly the modifier that toggling on added.
     */
    protected static final UUID ACCELERATION = UUID.fromString("4f96b95a-f829-4829-ba77-1d06d78f33cb");

    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        ThoughtAccelerationSkill.onToggle(instance, entity, ACCELERATION, true);
    }

    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        ThoughtAccelerationSkill.onToggle(instance, entity, ACCELERATION, false);
    }

    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event) {
        // An event that another handler has already canceled is left alone, so no dodge sound
        // plays for a hit that is being ignored anyway.
        if (event.isCanceled()) return;
        LivingEntity entity = event.getEntity();
        if (isInSlot(entity)) {
            DamageSource damageSource = event.getSource();
            // A source must pass both of these checks before it can be dodged.
            if (!damageSource.m_19378_() && !damageSource.m_19387_()) {
                Entity directEntity = damageSource.m_7640_();
                // Only a source whose direct entity is the same object as its other entity can be
                // dodged here; a source without a direct entity is never dodged.
                if (directEntity != null && directEntity == damageSource.m_7639_()) {
                    // When the sampled value is above 0.5F the hit goes through and nothing plays.
                    if (entity.m_217043_().m_188501_() > 0.5F) return;
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 2.0F, 1.0F);
                    // The event is canceled first and then restored if canNegateDodge allows the
                    // source to get past dodges; the sound has already played in either case.
                    event.setCanceled(true);
                    if (SkillUtils.canNegateDodge(entity, damageSource)) {
                        event.setCanceled(false);
                    }
                }
            }
        }
    }

    public void onProjectileHit(ManasSkillInstance instance, LivingEntity entity, ProjectileImpactEvent event) {
        // Projectiles marked as always hitting skip the roll, and this path never calls
        // canNegateDodge.
        if (isInSlot(entity) && !SkillUtils.isProjectileAlwaysHit(event.getProjectile())) {
            if (entity.m_217043_().m_188501_() > 0.5F) return;
            entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 2.0F, 1.0F);
            event.setCanceled(true);
        }
    }

    public Component getModeName(int curMode) {
        return switch (curMode) {
            case 1 -> Component.m_237115_("stellarprism.skill.mode.reality_surge.feild");
            case 2 -> Component.m_237115_("stellarprism.skill.mode.reality_surge.alteration");
            case 3 -> Component.m_237115_("stellarprism.skill.mode.reality_surge.law");
            // A mode outside 1 to 3 gets an empty name.
            default -> Component.m_237119_();
        };
    }

    @Override
    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        // Mode 1 costs 5000, mode 2 costs 1000, and mode 3 or any other value costs nothing.
        return switch (instance.getMode()) {
            case 1 -> 5000;
            case 2 -> 1000;
            default -> 0;
        };
    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        Level level = entity.m_9236_();
        // Only mode 1 has a press action; a press in mode 2 or 3 does nothing.
        switch (instance.getMode()) {
            case 1 -> {
                if (SkillHelper.outOfMagicule(entity, instance))
                    return;

                // Collects living entities in the user's box grown by 30 on every side, leaving
                // out the user and any entity that fails either of the other two predicate checks.
                List<LivingEntity> list = entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_((double)30.0F), (living) -> !living.m_7306_(entity) && living.m_6084_() && !living.m_7307_(entity));
                if (!list.isEmpty()) {
                    for(LivingEntity target : list) {
                        double targetEP = TensuraEPCapability.getEP(target);
                        double EP = TensuraEPCapability.getEP(entity);
                        // A target is affected only when its EP is at most one fifth of the
                        // user's. For example, a user with 10000 EP affects targets with 2000 EP
                        // or less.
                        if (targetEP <= EP*0.2) {
                            SkillHelper.checkThenAddEffectSource(target, entity, StellarEffects.REALITYINTERFEARENCE.get(), 120, 0, true, true, true);
                            DamageSourceHelper.markHurt(target, entity);
                            entity.m_21011_(InteractionHand.MAIN_HAND, true);
                            TensuraParticleHelper.addServerParticlesAroundSelf(target, (ParticleOptions) TensuraParticles.DARK_RED_LIGHTNING_SPARK.get(), (double)1.0F);
                        }
                    }
                    // The sound and the 180 cooldown apply whenever anyone was found nearby, even
                    // if no one passed the EP threshold.
                    level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    instance.setCoolDown(180);
                }

                // Mastery grows on every mode-1 press that passes the magicule check, even when no
                // one is nearby.
                addMasteryPoint(instance, entity);
                return;
            }
        }
    }
}
