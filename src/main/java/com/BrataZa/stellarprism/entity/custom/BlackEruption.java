/*
 * A breath entity that spreads black flame. On each tick where f_19853_.m_5776_() is false it
 * calls placeFire. That method needs an owner and the skill-grief game rule, and casts six
 * jittered rays from the owner along its m_20154_() direction. It sets the spot just before each
 * hit to Tensura black fire (first three rays) or ordinary fire (last three). Hit entities get
 * BLACK_BURN and split elemental damage carrying the skill's MP cost. spawnParticle sprays mixed
 * fire particles just ahead of the owner.
 */
package com.BrataZa.stellarprism.entity.custom;

import com.BrataZa.stellarprism.registry.StellarEntities;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.block.BlackFireBlock;
import com.github.manasmods.tensura.entity.magic.breath.BreathEntity;
import com.github.manasmods.tensura.event.SkillGriefEvent;
import com.github.manasmods.tensura.registry.blocks.TensuraBlocks;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;
import com.github.manasmods.tensura.world.TensuraGameRules;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;

public class BlackEruption extends BreathEntity {
    public BlackEruption(EntityType<? extends BlackEruption> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Uses the registered BLACK_ERUPTION type and passes owner to m_5602_; placeFire and the hit
     * handler read the owner back through m_37282_.
     */
    public BlackEruption(Level level, LivingEntity owner) {
        this(StellarEntities.BLACK_ERUPTION.get(), level);
        m_5602_(owner);
    }

    @Override
    public void m_8119_() {
        // The parent tick runs first, and placeFire then runs on every tick that passes the check,
        // so up to six blocks can change per tick.
        super.m_8119_();
        if (!f_19853_.m_5776_()) {
            placeFire();
        }
    }

    /**
     * Living targets get BLACK_BURN for 200 ticks at amplifier 0. Damage is then dealt to any hit
     * entity. The source is BLACK_FLAME unless the owner is living, in which case
     * blackFlame(owner) is used.
     */
    protected void m_5790_(EntityHitResult entityHitResult) {
        Entity livingEntity = entityHitResult.m_82443_();
        if (livingEntity instanceof LivingEntity) {
            SkillHelper.checkThenAddEffectSource((LivingEntity) livingEntity, this.m_37282_(), (MobEffect) TensuraMobEffects.BLACK_BURN.get(), 200, 0, true, true, true);
        }

        // This runs for non-living hits too, not only after the LivingEntity branch above.
        livingEntity.m_146868_(true);
        DamageSource damageSource = TensuraDamageSources.BLACK_FLAME;
        Entity ownerEntity = this.m_37282_();
        if (ownerEntity instanceof LivingEntity) {
            LivingEntity owner = (LivingEntity)ownerEntity;
            damageSource = TensuraDamageSources.blackFlame(owner);
        }

        // The source is wrapped with getMpCost() and getSkill(), then passed with a 0.9F split and
        // getDamage() to dealSplitElementalDamage.
        DamageSourceHelper.dealSplitElementalDamage(livingEntity, DamageSourceHelper.addSkillAndCost(damageSource, this.getMpCost(), this.getSkill()), 0.9F, (float)this.getDamage());
    }


    public void placeFire() {
        // Does nothing without an owner, since every ray starts at the owner's m_146892_() point,
        // or when canSkillGrief is false for this level.
        if (this.m_37282_() != null && TensuraGameRules.canSkillGrief(this.f_19853_)) {
            // 15 degree spread, in radians
            float range = 0.017453292F * 15.0F;

            int i;
            // black fire where the breath lands
            for(i = 0; i < 3; ++i) {
                // Each random value v in [0,1) becomes v*2*range - range, a value in [-range,
                // range). For example, 0.0 gives -0.2618 rad (-15 degrees) and 0.75 gives +0.1309
                // rad (+7.5 degrees). Both rotations use this mapping, so the ray can stray up to
                // 15 degrees on each of the two axes.
                Vec3 cast = this.m_37282_().m_20154_().m_82541_().m_82496_((double)(this.f_19853_.f_46441_.m_188501_() * range * 2.0F - range)).m_82524_((double)(this.f_19853_.f_46441_.m_188501_() * range * 2.0F - range));
                // The ray runs getLength() along cast from the owner's m_146892_() point. It stops
                // at block colliders, ignores fluids, and has this entity as its context.
                HitResult hitResult = this.f_19853_.m_45547_(new ClipContext(this.m_37282_().m_146892_(), this.m_37282_().m_146892_().m_82549_(cast.m_82490_((double)this.getLength())), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
                if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
                    // Stepping back 0.5 along the unit cast from the hit point puts the position
                    // in front of the struck face rather than inside the block. For example, a hit
                    // at x=10.0 travelling +x gives 9.5, which floors to block x 9.
                    Vec3 pos = hitResult.m_82450_().m_82546_(cast.m_82490_(0.5));
                    BlockPos blockPos = new BlockPos(pos.f_82479_, pos.f_82480_, pos.f_82481_);
                    if (BlackFireBlock.canBePlacedAt(this.f_19853_, blockPos)) {
                        // Pre is posted first, and if it is cancelled the block is skipped. Post
                        // is sent only after the block is set, so each Post follows a Pre for the
                        // same position.
                        SkillGriefEvent.Pre preGrief = new SkillGriefEvent.Pre(this.m_37282_(), this.getSkill(), blockPos);
                        if (!MinecraftForge.EVENT_BUS.post(preGrief)) {
                            this.f_19853_.m_46597_(blockPos, ((Block)TensuraBlocks.BLACK_FIRE.get()).m_49966_());
                            MinecraftForge.EVENT_BUS.post(new SkillGriefEvent.Post(this.m_37282_(), this.getSkill(), blockPos));
                        }
                    }
                }
            }

            // ordinary fire in empty spots
            for(i = 0; i < 3; ++i) {
                // Same cast as the first loop with fresh random angles, read through m_9236_()
                // instead of f_19853_; these rays do not depend on the first loop's rays.
                Vec3 cast = this.m_37282_().m_20154_().m_82541_().m_82496_((double)(this.m_9236_().f_46441_.m_188501_() * range * 2.0F - range)).m_82524_((double)(this.m_9236_().f_46441_.m_188501_() * range * 2.0F - range));
                HitResult hitResult = this.m_9236_().m_45547_(new ClipContext(this.m_37282_().m_146892_(), this.m_37282_().m_146892_().m_82549_(cast.m_82490_((double)this.getLength())), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
                if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
                    Vec3 pos = hitResult.m_82450_().m_82546_(cast.m_82490_(0.5));
                    BlockPos blockPos = new BlockPos(pos.f_82479_, pos.f_82480_, pos.f_82481_);
                    // Unlike the black-fire loop, a spot is filled only when its current state
                    // passes m_60795_(). The fire state comes from BaseFireBlock.m_49245_ for that
                    // position.
                    if (this.m_9236_().m_8055_(blockPos).m_60795_()) {
                        SkillGriefEvent.Pre preGrief = new SkillGriefEvent.Pre(this.m_37282_(), this.getSkill(), blockPos);
                        if (!MinecraftForge.EVENT_BUS.post(preGrief)) {
                            this.m_9236_().m_46597_(blockPos, BaseFireBlock.m_49245_(this.m_9236_(), blockPos));
                            MinecraftForge.EVENT_BUS.post(new SkillGriefEvent.Post(this.m_37282_(), this.getSkill(), blockPos));
                        }
                    }
                }
            }
        }

    }

    /**
     * Only acts when the owner is living. The base point is 1.6 along the owner's m_20154_() from
     * m_20182_(), raised by 0.9 times m_20192_(). From there it emits 20 rounds of three particles
     * each.
     */
    public void spawnParticle() {
        Entity owner = this.m_37282_();
        Entity pOwner;
        if (owner instanceof LivingEntity) {
            pOwner = owner;
            Vec3 rotation = pOwner.m_20154_().m_82541_();
            Vec3 pos = pOwner.m_20182_().m_82549_(rotation.m_82490_(1.6));
            double x = pos.f_82479_;
            double y = pos.f_82480_ + pOwner.m_20192_() * 0.9F;
            double z = pos.f_82481_;
            // One speed per call, in [0.35, 0.7), shared by every particle; a random value of 0.5
            // gives 0.525.
            double speed = pOwner.m_217043_().m_188500_() * 0.35 + 0.35;

            for(int i = 0; i < 20; ++i) {
                // Each round starts up to 0.15 off the base point on each axis.
                double randomX = Math.random() * 0.3 - 0.15;
                double randomY = Math.random() * 0.3 - 0.15;
                double randomZ = Math.random() * 0.3 - 0.15;
                Vec3 randomVec = (new Vec3(Math.random() - 0.5, Math.random() - 0.5, Math.random() - 0.5)).m_82541_();
                // The view vector is scaled by 3, a random unit vector is added, and the sum is
                // normalised. This keeps each direction within about 19.5 degrees (asin(1/3)) of
                // the view before it is scaled to speed.
                Vec3 result = rotation.m_82490_(3.0).m_82549_(randomVec).m_82541_().m_82490_(speed);

                // All three particle types share the same position and velocity, so each round
                // stacks black fire, red fire and ParticleTypes.f_123783_ at one spot.
                pOwner.m_9236_().m_7106_((ParticleOptions) TensuraParticles.BLACK_FIRE.get(), x + randomX, y + randomY, z + randomZ, result.f_82479_, result.f_82480_, result.f_82481_);
                pOwner.m_9236_().m_7106_((ParticleOptions) TensuraParticles.RED_FIRE.get(), x + randomX, y + randomY, z + randomZ, result.f_82479_, result.f_82480_, result.f_82481_);
                pOwner.m_9236_().m_7106_(ParticleTypes.f_123783_, x + randomX, y + randomY, z + randomZ, result.f_82479_, result.f_82480_, result.f_82481_);
            }
        }

    }
}
