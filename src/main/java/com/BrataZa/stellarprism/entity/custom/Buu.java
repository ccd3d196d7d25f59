/*
 * A devouring mist projectile built on PredatorMistProjectile that also swallows projectiles it
 * touches. When f_46443_ is false, a hit on a living target deals 100 devour damage. If the owner
 * is living, it also drains MP. A target that survives with m_21223_() under 30% of m_21233_()
 * then loses up to three random skills, and every surviving target gets an effect. If the hit
 * leaves the target with m_6084_() false, all its skills and EP are taken instead, and nearby
 * drops are pulled to a player owner. spawnParticle fills each breath part with particles.
 */
package com.BrataZa.stellarprism.entity.custom;

import com.BrataZa.stellarprism.registry.StellarEntities;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.entity.magic.breath.BreathPart;
import com.github.manasmods.tensura.entity.magic.breath.PredatorMistProjectile;
import com.github.manasmods.tensura.event.SkillPlunderEvent;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;
import com.mojang.math.Vector3f;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;

public class Buu extends PredatorMistProjectile {
    public Buu(EntityType<? extends Buu> entityType, Level level) {
        super(entityType, level);
        // Set in the type constructor, so every Buu, whichever constructor made it, has projectile
        // consumption on.
        setConsumeProjectile(true);
    }

    public Buu(Level level, LivingEntity owner) {
        this(StellarEntities.Buu.get(), level);
        m_5602_(owner);
    }

    protected void m_5790_(EntityHitResult result) {
        if (!this.f_19853_.f_46443_) {
            Entity entity = result.m_82443_();
            // Projectiles are devoured and the hit ends there; only entities with m_6084_() true
            // that are LivingEntity go on.
            if (this.isConsumeProjectile() && entity instanceof Projectile) {
                this.devourProjectile((Projectile)entity);
            } else if (entity.m_6084_() && entity instanceof LivingEntity) {
                LivingEntity target = (LivingEntity)entity;
                if (target instanceof Player) {
                    Player player = (Player)target;
                    // Players whose m_150110_().f_35934_ flag is set are skipped entirely, with no
                    // damage and no plunder.
                    if (player.m_150110_().f_35934_) {
                        return;
                    }
                }

                DamageSource cause = TensuraDamageSources.DEVOURED;
                Entity ownerEntity = this.m_37282_();
                if (ownerEntity instanceof LivingEntity) {
                    LivingEntity owner = (LivingEntity)ownerEntity;
                    cause = TensuraDamageSources.devour(owner);
                }

                // Everything after this needs m_6469_ to return true for the 100-point hit; a
                // rejected hit drains and takes nothing.
                if (entity.m_6469_(DamageSourceHelper.addSkillAndCost(cause, this.getMpCost(), this.getSkill()), 100.0F)) {
                    if (ownerEntity instanceof LivingEntity) {
                        LivingEntity owner = (LivingEntity)ownerEntity;
                        // Types tagged NO_SKILL_PLUNDER lose no MP here and no skills through
                        // devourRandomSkill. devourAllSkills and devourEP below are not gated by
                        // this check.
                        if (!target.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_SKILL_PLUNDER)) {
                            SkillHelper.drainMP(target, owner, 1000.0, false);
                        }

                        if (target.m_6084_()) {
                            // The threshold is 30% of m_21233_(). With a maximum of 40, a target
                            // left at 11 (below 12) also loses random skills; at 12 it only gets
                            // the effect.
                            if (target.m_21223_() < target.m_21233_() * 0.3) {
                                this.devourRandomSkill(target, owner);
                            }

                            // MobEffects.f_19597_ for 100 ticks at amplifier 30, applied on every
                            // hit the target survives.
                            SkillHelper.checkThenAddEffectSource(target, owner, MobEffects.f_19597_, 100, 30, false, false, true, true);
                        } else {
                            // Reached when the hit leaves the target with m_6084_() false:
                            // devourAllSkills runs, then devourEP with 0.2F.
                            this.devourAllSkills(target, owner);
                            this.devourEP(target, owner, 0.2F);
                            if (owner instanceof Player) {
                                Player plOwner = (Player)owner;
                                // The box spans from the target's position only 2 units toward +x,
                                // +y and +z, so drops on the negative side of the target are not
                                // collected.
                                AABB chkBox = new AABB(target.m_20182_(), target.m_20182_().m_82520_(2.0, 2.0, 2.0));
                                Iterator<ItemEntity> itemIterator = owner.f_19853_.m_45976_(ItemEntity.class, chkBox).iterator();

                                // drops go to the owner's storage or inventory, otherwise to the owner's feet
                                while(itemIterator.hasNext()) {
                                    ItemEntity itemEntity = itemIterator.next();
                                    // Spatial storage is tried first, and m_36356_ only when
                                    // storage refuses. Items taken by either have their entity
                                    // removed with m_146870_; items both refuse are moved to the
                                    // owner's position.
                                    if (!this.addItemToSpatialStorage(plOwner, itemEntity.m_32055_()) && !plOwner.m_36356_(itemEntity.m_32055_())) {
                                        itemEntity.m_146884_(owner.m_20182_());
                                    } else {
                                        itemEntity.m_146870_();
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Draws up to three skills from the target's learned skills that pass canDevour, choosing
     * uniformly with the target's m_217043_() source.
     */
    protected void devourRandomSkill(LivingEntity target, LivingEntity owner) {
            if (!target.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_SKILL_PLUNDER)) {
                List<ManasSkillInstance> skillPool = new ArrayList<>(SkillAPI.getSkillsFrom(target).getLearnedSkills().stream().filter((skill) -> {
                    return this.canDevour(skill);
                }).toList());

                int i;
                // Stops after three draws or once the pool is empty. A cancelled plunder event
                // leaves its skill in the pool, so the skill can be drawn again, and the draw
                // still counts toward the three.
                for(i = 0; i < 3 && !skillPool.isEmpty(); ++i) {
                    ManasSkillInstance instance = skillPool.get(target.m_217043_().m_188503_(skillPool.size()));
                    SkillPlunderEvent event = new SkillPlunderEvent(target, owner, false, instance.getSkill());
                    if (!MinecraftForge.EVENT_BUS.post(event)) {
                        // learnSkill is given this skill's getRemoveTime(). The message and sound
                        // follow only when it returns true, but the skill leaves the pool either
                        // way.
                        if (SkillUtils.learnSkill(owner, event.getSkill(), this.getSkill().getRemoveTime())) {
                            if (owner instanceof Player) {
                                Player player = (Player)owner;
                                player.m_5661_(Component.m_237110_("tensura.skill.acquire", new Object[]{event.getSkill().getName()}).m_130940_(ChatFormatting.GOLD), false);
                            }

                            // The player argument is null, so no player is left out of hearing the
                            // sound.
                            owner.f_19853_.m_6263_((Player)null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        }

                        skillPool.remove(instance);
                    }
                }

            }
        }

    public void spawnParticle() {
        // Each breath part gets ten calls with ParticleTypes.f_123760_ at 0.7. On a true
        // m_188499_() from f_19796_, it also gets one dust particle coloured from 12659166.
        Iterator<BreathPart> partIterator = this.parts.iterator();

        while(partIterator.hasNext()) {
            BreathPart part = partIterator.next();
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7);
            if (this.f_19796_.m_188499_()) {
                TensuraParticleHelper.addParticlesAroundSelf(part, new DustParticleOptions(new Vector3f(Vec3.m_82501_(12659166)), 1.0F), 0.7);
            }
        }

    }
}
