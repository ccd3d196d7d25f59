/*
 * Devouring mist projectile that passes Projectiles it touches to devourProjectile and hits a
 * LivingEntity for 15 damage from a devour source naming a living owner. When the damage lands
 * with a living owner, drainMP is called with 1000. A survivor under 30% of m_21233_ then goes
 * through devourRandomSkill, and every survivor is passed INFECTION. For a killed target,
 * devourAllSkills and devourEP run, and a Player owner collects the items lying within the body's
 * own m_20191_ box. spawnParticle emits f_123765_, SOUL and sometimes dust around each BreathPart.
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
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;
import com.mojang.math.Vector3f;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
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

public class TestOrb extends PredatorMistProjectile {

    public TestOrb(EntityType<? extends TestOrb> type, Level level) {
        super(type, level);
        // Projectile consumption starts enabled, so a Projectile hit goes to devourProjectile and
        // takes no damage.
        this.setConsumeProjectile(true);
    }

    public TestOrb(Level level, LivingEntity owner) {
        this(StellarEntities.TEST_ORB.get(), level);
        this.m_5602_(owner);
    }

    protected void m_5790_(EntityHitResult result) {
        if (!this.f_19853_.f_46443_) {
            Entity entity = result.m_82443_();
            if (this.isConsumeProjectile() && entity instanceof Projectile projectile) {
                this.devourProjectile(projectile);
            } else if (entity.m_6084_() && entity instanceof LivingEntity livingEntity) {
                // Players with m_150110_().f_35934_ set are left alone entirely.
                if (livingEntity instanceof Player player && player.m_150110_().f_35934_) return;

                DamageSource source = TensuraDamageSources.DEVOURED;
                Entity ownerEntity = this.m_37282_();
                if (ownerEntity instanceof LivingEntity) {
                    LivingEntity owner = (LivingEntity) ownerEntity;
                    source = TensuraDamageSources.devour(owner);
                }

                // The devour source carries MP cost and skill via addSkillAndCost. A false m_6469_
                // result or a non-living owner ends the hit after the damage attempt.
                if (entity.m_6469_(DamageSourceHelper.addSkillAndCost(source, this.getMpCost(), this.getSkill()), 15.0F)
                        && ownerEntity instanceof LivingEntity) {
                    LivingEntity owner = (LivingEntity) ownerEntity;
                    // The drain is skipped for NO_SKILL_PLUNDER types, and devourRandomSkill skips
                    // them too through its own check.
                    if (!livingEntity.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_SKILL_PLUNDER)) {
                        SkillHelper.drainMP(livingEntity, owner, 1000.0, false);
                    }

                    if (livingEntity.m_6084_()) {
                        // Example: m_21233_ at 10 puts the limit at 3.0, so plunder needs health
                        // below 3.0.
                        if (livingEntity.m_21223_() < livingEntity.m_21233_() * 0.3) {
                            this.devourRandomSkill(livingEntity, owner);
                        }
                        SkillHelper.checkThenAddEffectSource(livingEntity, owner, (MobEffect) TensuraMobEffects.INFECTION.get(), 100, 1, false, false, true, true);
                    } else {
                        // The kill branch runs devourAllSkills and devourEP for any living owner;
                        // only item collection needs a Player.
                        this.devourAllSkills(livingEntity, owner);
                        this.devourEP(livingEntity, owner, 0.8F);
                        if (owner instanceof Player) {
                            Player player = (Player) owner;
                            // Items are searched in the dead target's own m_20191_ box, so the
                            // area follows its size and position.
                            AABB aabb = livingEntity.m_20191_();
                            for (ItemEntity item : owner.f_19853_.m_45976_(ItemEntity.class, aabb)) {
                                // Spatial storage is tried first, and m_36356_ only on refusal. An
                                // accepted stack's entity is removed with m_146870_; otherwise
                                // m_146884_ receives the owner's m_20182_ position.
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

    protected void devourRandomSkill(LivingEntity target, LivingEntity owner) {
        if (!target.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_SKILL_PLUNDER)) {
            // The stream result is copied into an ArrayList since Stream.toList() cannot be
            // modified and picks are removed below.
            List<ManasSkillInstance> skills = new ArrayList<>(SkillAPI.getSkillsFrom(target).getLearnedSkills().stream().filter((skill) -> {
                return this.canDevour(skill);
            }).toList());

            // Bounded by three iterations and by an empty list: four candidates give three
            // attempts, and one uncancelled candidate gives one.
            for (int i = 0; i < 3 && !skills.isEmpty(); ++i) {
                ManasSkillInstance instance = skills.get(target.m_217043_().m_188503_(skills.size()));
                SkillPlunderEvent event = new SkillPlunderEvent(target, owner, false, instance.getSkill());
                // A cancelled SkillPlunderEvent, reported by post returning true, teaches nothing
                // and leaves the skill listed for a later draw within the three.
                if (!MinecraftForge.EVENT_BUS.post(event)) {
                    // The learned skill is whatever the event holds after posting, passed with
                    // this projectile's skill getRemoveTime value. The gold message and the sound
                    // follow only a successful learn.
                    if (SkillUtils.learnSkill(owner, event.getSkill(), this.getSkill().getRemoveTime())) {
                        if (owner instanceof Player) {
                            Player player = (Player) owner;
                            player.m_5661_(Component.m_237110_("tensura.skill.acquire", new Object[]{event.getSkill().getName()}).m_130940_(ChatFormatting.GOLD), false);
                        }
                        owner.f_19853_.m_6263_((Player) null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                    // Removal does not depend on learnSkill succeeding, so a failed skill is not
                    // redrawn.
                    skills.remove(instance);
                }
            }

        }
    }

    public void spawnParticle() {
        for (BreathPart part : this.parts) {
            // Each part gets f_123765_ and SOUL particles on every call, plus dust from
            // Vec3.m_82501_(12659166) when m_188499_ passes.
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123765_, 0.7);
            TensuraParticleHelper.addParticlesAroundSelf(part, (ParticleOptions) TensuraParticles.SOUL.get(), 0.7);
            if (this.f_19796_.m_188499_()) {
                TensuraParticleHelper.addParticlesAroundSelf(part, new DustParticleOptions(new Vector3f(Vec3.m_82501_(12659166)), 1.0F), 0.7);
            }
        }
    }
}
