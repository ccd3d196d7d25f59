/*
 * A lighter devouring mist that also swallows projectiles it touches. When f_46443_ is false, a
 * hit on a living target deals 25 devour damage. If the owner is living and the target survives,
 * the target gets DISINTEGRATING for 100 ticks at a random amplifier. There is no MP drain, skill
 * plunder or drop collection. spawnParticle mixes ParticleTypes.f_123767_, COIN and an occasional
 * dust particle per breath part.
 */
package com.BrataZa.stellarprism.entity.custom;

import com.BrataZa.stellarprism.registry.StellarEntities;
import com.BrataZa.stellarprism.registry.StellarParticles;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.entity.magic.breath.BreathPart;
import com.github.manasmods.tensura.entity.magic.breath.PredatorMistProjectile;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;
import com.mojang.math.Vector3f;

import java.util.Iterator;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class GamblerMist extends PredatorMistProjectile {
    public GamblerMist(EntityType<? extends GamblerMist> entityType, Level level) {
        super(entityType, level);
        // Both constructors pass through here, so projectile consumption is on for every instance.
        this.setConsumeProjectile(true);
    }

    public GamblerMist(Level level, LivingEntity owner) {
        this(StellarEntities.GAMBLER_MIST.get(), level);
        this.m_5602_(owner);
    }

    protected void m_5790_(EntityHitResult result) {
        if (!this.f_19853_.f_46443_) {
            Entity entity = result.m_82443_();
            // Projectiles are devoured and the hit ends there; only entities with m_6084_() true
            // that are LivingEntity are damaged.
            if (this.isConsumeProjectile() && entity instanceof Projectile) {
                this.devourProjectile((Projectile)entity);
            } else if (entity.m_6084_() && entity instanceof LivingEntity) {
                LivingEntity target = (LivingEntity)entity;
                if (target instanceof Player) {
                    Player player = (Player)target;
                    // Players whose m_150110_().f_35934_ flag is set take nothing from this hit.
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

                // The effect step needs m_6469_ to return true for this 25-point hit.
                if (entity.m_6469_(DamageSourceHelper.addSkillAndCost(cause, this.getMpCost(), this.getSkill()), 25.0F)) {
                    if (ownerEntity instanceof LivingEntity) {
                        LivingEntity owner = (LivingEntity)ownerEntity;
                        // Only a target still passing m_6084_() after the hit gets the effect; a
                        // killed target gets nothing more.
                        if (target.m_6084_()) {
                            // random amplifier from 0 to 2
                            int effectLevel = (int)(Math.random() * 3.0);
                            // Math.random() is in [0,1), so multiplying by 3 and truncating gives
                            // each amplifier with equal odds; for example 0.7 gives 2.1, which
                            // truncates to 2.
                            SkillHelper.checkThenAddEffectSource(target, owner, (MobEffect) TensuraMobEffects.DISINTEGRATING.get(), 100, effectLevel, false, false, true, true);
                        }
                    }
                }
            }

        }
    }

    public void spawnParticle() {
        // Each part gets one f_123767_ call and one COIN call at 0.7. On a true m_188499_() it
        // also gets a dust particle coloured from 12659166.
        Iterator<BreathPart> partIterator = this.parts.iterator();

        while(partIterator.hasNext()) {
            BreathPart part = partIterator.next();
            TensuraParticleHelper.addParticlesAroundSelf(part, ParticleTypes.f_123767_, 0.7);
            TensuraParticleHelper.addParticlesAroundSelf(part, (ParticleOptions) StellarParticles.COIN.get(), 0.7);
            if (this.f_19796_.m_188499_()) {
                TensuraParticleHelper.addParticlesAroundSelf(part, new DustParticleOptions(new Vector3f(Vec3.m_82501_(12659166)), 1.0F), 0.7);
            }
        }
    }
}
