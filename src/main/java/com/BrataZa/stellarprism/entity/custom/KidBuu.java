/*
 * Turns the predator mist breath into a devouring attack. On the server side it swallows
 * projectiles it touches and hits living targets with a fixed 1000 damage. If that damage lands
 * and the owner is living, the owner drains MP from the target, unless its type is tagged
 * NO_SKILL_PLUNDER. A survivor below 30% health loses up to three random skills and gets an
 * effect. A killed target loses every devourable skill, and a player owner also collects the items
 * dropped nearby. devourEP converts a target's EP into the owner's max MP and stored magicules,
 * with separate handling for player and non-player targets. Each skill transfer first posts a
 * SkillPlunderEvent that listeners can cancel.
 */
package com.BrataZa.stellarprism.entity.custom;

import com.BrataZa.stellarprism.registry.StellarEntities;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.config.TensuraConfig;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.entity.magic.breath.BreathPart;
import com.github.manasmods.tensura.entity.magic.breath.PredatorMistProjectile;
import com.github.manasmods.tensura.event.SkillPlunderEvent;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;
import com.github.manasmods.tensura.world.TensuraGameRules;
import com.mojang.math.Vector3f;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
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

public class KidBuu extends PredatorMistProjectile {
    public KidBuu(EntityType<? extends KidBuu> entityType, Level level) {
        super(entityType, level);
        // Set in this constructor, so the level-and-shooter constructor gets it too through
        // this(...).
        this.setConsumeProjectile(true);
    }

    public KidBuu(Level level, LivingEntity entity) {
        this(StellarEntities.KidBuu.get(), level);
        this.m_5602_(entity);
    }

    protected void m_5790_(EntityHitResult result) {
        // Runs only when the level's f_46443_ flag is false.
        if (!f_19853_.f_46443_) {
            Entity entity = result.m_82443_();
            // While consuming is on, projectiles are devoured rather than damaged.
            if (this.isConsumeProjectile() && entity instanceof Projectile) {
                Projectile projectile = (Projectile)entity;
                this.devourProjectile(projectile);
            } else if (entity.m_6084_() && entity instanceof LivingEntity) {
                LivingEntity target = (LivingEntity)entity;
                // Players whose f_35934_ ability flag is set are left untouched.
                if (!(target instanceof Player) || !((Player)target).m_150110_().f_35934_) {
                    DamageSource damageSource = TensuraDamageSources.DEVOURED;
                    Entity ownerEntity = this.m_37282_();
                    if (ownerEntity instanceof LivingEntity) {
                        LivingEntity owner = (LivingEntity)ownerEntity;
                        damageSource = TensuraDamageSources.devour(owner);
                    }

                    // Every follow-up step depends on m_6469_ returning true for the 1000 damage.
                    if (entity.m_6469_(DamageSourceHelper.addSkillAndCost(damageSource, this.getMpCost(), this.getSkill()), 1000.0F)) {
                        if (ownerEntity instanceof LivingEntity) {
                            LivingEntity owner = (LivingEntity)ownerEntity;
                            // The tag only blocks the MP drain here. The damage has already been
                            // dealt.
                            if (!target.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_SKILL_PLUNDER)) {
                                SkillHelper.drainMP(target, owner, 1000.0D, false);
                            }

                            if (target.m_6084_()) {
                                // For example, a target with max health 20 must be left under 6
                                // for the random skill steal to run.
                                if (target.m_21223_() < target.m_21233_() * 0.3) {
                                    this.devourRandomSkill(target, owner);
                                }

                                // Applied to every survivor, whether or not skills were taken.
                                SkillHelper.checkThenAddEffectSource(target, owner, MobEffects.f_19597_, 100, 50, false, false, true, true);
                            } else {
                                this.devourAllSkills(target, owner);
                                if (owner instanceof Player) {
                                    Player player = (Player)owner;
                                    // The box spans from the target's position to +2 on each axis,
                                    // so it only reaches one side of the body. An item 1 block on
                                    // the negative x side is not collected.
                                    AABB aabb = new AABB(target.m_20182_(), target.m_20182_().m_82520_(2.0D, 2.0D, 2.0D));
                                    List<ItemEntity> attractedItems = owner.f_19853_.m_45976_(ItemEntity.class, aabb);
                                    Iterator<ItemEntity> iter = attractedItems.iterator();

                                    while(iter.hasNext()) {
                                        ItemEntity item = (ItemEntity)iter.next();
                                        // The inventory is tried only when spatial storage rejects
                                        // the stack. A stack that fits neither is moved to the
                                        // owner's position instead.
                                        if (this.addItemToSpatialStorage(player, item.m_32055_()) || player.m_36356_(item.m_32055_())) {
                                            item.m_146870_();
                                        } else {
                                            item.m_146884_(owner.m_20182_());
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    protected void devourEP(LivingEntity target, LivingEntity owner, float amountToMax) {
        // EP is only taken when the owner holds the skill referenced by this.skill. Both branches
        // below mark that instance dirty before syncing.
        if (!target.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_EP_PLUNDER)) {
            SkillStorage storage = SkillAPI.getSkillsFrom(owner);
            Optional<ManasSkillInstance> predator = storage.getSkill(this.skill.getSkill());
            if (!predator.isEmpty()) {
                ManasSkillInstance instance = (ManasSkillInstance)predator.get();
                if (!instance.isTemporarySkill()) {
                    instance.markDirty();
                } else {
                    instance.markDirty();
                }

                storage.syncChanges();
                // The cap is the configured maximum divided by amountToMax, so the max MP gained
                // never exceeds that maximum. For example, a maximum of 10000 and amountToMax 0.5
                // cap EP at 20000 and grant 10000 max MP.
                double EP = Math.min(SkillUtils.getEPGain(target, owner), (Double)TensuraConfig.INSTANCE.skillsConfig.maximumEPSteal.get() / (double)amountToMax);
                // These early returns happen after storage.syncChanges(), so the sync still runs
                // when nothing is stolen.
                if (target instanceof Player playerTarget) {
                    if (!TensuraGameRules.canEpSteal(target.m_9236_())) {
                        return;
                    }

                    int minEP = TensuraGameRules.getMinEp(target.m_9236_());
                    // The game-rule minimum is subtracted first. If nothing is left above it, the
                    // player keeps everything.
                    if (minEP > 0) {
                        EP -= (double) minEP;
                    }

                    if (EP <= 0.0) {
                        return;
                    }

                    SkillHelper.gainMaxMP(owner, EP * (double)amountToMax);
                    TensuraEPCapability.setSkippingEPDrop(target, true);
                    this.saveMagiculeIntoStorage(owner, EP * (double)(1.0F - amountToMax));
                    double finalEP = EP;
                    // The stolen EP is split evenly across the two pools, for example 400 EP
                    // lowers base magicule and base aura by 200 each.
                    TensuraPlayerCapability.getFrom(playerTarget).ifPresent((capability) -> {
                        capability.setBaseMagicule(capability.getBaseMagicule() - finalEP / 2.0, playerTarget);
                        capability.setBaseAura(capability.getBaseAura() - finalEP / 2.0, playerTarget);
                    });
                    TensuraPlayerCapability.sync(playerTarget);
                } else {
                    // Non-player targets lose EP through reduceEP with a factor of 1.0 instead of
                    // direct capability edits.
                    SkillHelper.gainMaxMP(owner, EP * (double)amountToMax);
                    this.saveMagiculeIntoStorage(owner, EP * (double)(1.0F - amountToMax));
                    SkillHelper.reduceEP(target, owner, 1.0, true, true);
                    TensuraEPCapability.setSkippingEPDrop(target, true);
                }

            }
        }
    }

    protected void devourAllSkills(LivingEntity target, LivingEntity owner) {
        if (!target.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_SKILL_PLUNDER)) {
            // Only skills passing canDevour are considered. Temporary skills and those with
            // negative mastery are skipped below.
            List<ManasSkillInstance> targetSkills = SkillAPI.getSkillsFrom(target).getLearnedSkills().stream().filter((skillInstance) -> {
                return this.canDevour(skillInstance);
            }).toList();
            Iterator skillIterator = targetSkills.iterator();

            while(skillIterator.hasNext()) {
                ManasSkillInstance targetInstance = (ManasSkillInstance)skillIterator.next();
                if (!targetInstance.isTemporarySkill() && targetInstance.getMastery() >= 0) {
                    SkillPlunderEvent event = new SkillPlunderEvent(target, owner, false, targetInstance.getSkill());
                    // A post that returns true cancels the transfer. The owner learns
                    // event.getSkill(), so a listener's replacement skill is what gets learned.
                    if (!MinecraftForge.EVENT_BUS.post(event) && SkillUtils.learnSkill(owner, event.getSkill(), this.getSkill().getRemoveTime())) {
                        if (owner instanceof Player) {
                            Player player = (Player)owner;
                            player.m_5661_(Component.m_237110_("tensura.skill.acquire", new Object[]{event.getSkill().getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        }

                        // The message and sound only follow a successful learnSkill call.
                        owner.m_9236_().m_6263_((Player)null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                }
            }

        }
    }

    protected void devourRandomSkill(LivingEntity target, LivingEntity owner) {
        if (!target.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_SKILL_PLUNDER)) {
            // A mutable copy is needed because drawn skills are removed from it.
            List<ManasSkillInstance> skillPool = new ArrayList(SkillAPI.getSkillsFrom(target).getLearnedSkills().stream().filter((skillInstance) -> {
                return this.canDevour(skillInstance);
            }).toList());

            for(int i = 0; i < 3 && !skillPool.isEmpty(); ++i) {
                // The index is drawn with the target's own random source.
                ManasSkillInstance instance = (ManasSkillInstance)skillPool.get(target.m_217043_().m_188503_(skillPool.size()));
                SkillPlunderEvent event = new SkillPlunderEvent(target, owner, false, instance.getSkill());
                if (!MinecraftForge.EVENT_BUS.post(event)) {
                    if (SkillUtils.learnSkill(owner, event.getSkill(), this.getSkill().getRemoveTime())) {
                        if (owner instanceof Player) {
                            Player player = (Player)owner;
                            player.m_5661_(Component.m_237110_("tensura.skill.acquire", new Object[]{event.getSkill().getName()}).m_130940_(ChatFormatting.GOLD), false);
                        }

                        owner.f_19853_.m_6263_((Player)null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }

                    // Removal happens whether or not learning succeeded. After a cancelled event
                    // the skill stays in the pool, yet that attempt still counts toward the three.
                    skillPool.remove(instance);
                }
            }

        }
    }

    public void spawnParticle() {
        // Each breath part gets ten identical particle bursts. It also gets a dust burst whenever
        // m_188499_ returns true.
        for (BreathPart part : this.parts) {
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7D);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7D);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7D);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7D);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7D);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7D);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7D);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7D);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7D);
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123760_, 0.7D);
            if (this.f_19796_.m_188499_()) {
                TensuraParticleHelper.addParticlesAroundSelf(part, new DustParticleOptions(new Vector3f(Vec3.m_82501_(12659166)), 1.0F), 0.7D);
            }
        }

    }
}
