package com.BrataZa.stellarprism.entity.custom;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.entity.magic.breath.BreathEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Breath of Prism's red colour. What it touches gets RED_SPRAY, which drains a player's magicule
 * and blocks Magic skills.
 */
public class RedSpray extends BreathEntity {
    public RedSpray(EntityType<? extends RedSpray> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * 200 ticks at amplifier 0, with the owner recorded as the effect's source.
     */
    protected void m_5790_(EntityHitResult entityHitResult) {
        Entity livingEntity = entityHitResult.m_82443_();
        if (livingEntity instanceof LivingEntity) {
            SkillHelper.checkThenAddEffectSource((LivingEntity) livingEntity, this.m_37282_(), StellarEffects.RED_SPRAY.get(), 200, 0, true, true, true);
        }
    }

    /**
     * 20 crimson spores per call, 1.6 blocks ahead of a living owner, spread around the aim.
     */
    public void spawnParticle() {
        Entity owner = this.m_37282_();
        if (owner instanceof LivingEntity) {
            Vec3 rotation = owner.m_20154_().m_82541_();
            Vec3 pos = owner.m_20182_().m_82549_(rotation.m_82490_(1.6));
            double y = pos.f_82480_ + owner.m_20192_() * 0.9F;
            for (int i = 0; i < 20; ++i) {
                Vec3 randomVec = (new Vec3(Math.random() - 0.5, Math.random() - 0.5, Math.random() - 0.5)).m_82541_();
                Vec3 result = rotation.m_82490_(3.0).m_82549_(randomVec).m_82541_().m_82490_(0.5);
                owner.m_9236_().m_7106_(ParticleTypes.f_123784_, pos.f_82479_, y, pos.f_82481_, result.f_82479_, result.f_82480_, result.f_82481_);
            }
        }
    }
}
