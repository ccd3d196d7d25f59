// Stand-in for Tensura's FlareCircleEntity: a circle of flames around its position; every 10 ticks it hurts each living
// entity within its radius (not its owner) with heat damage, until its life runs out.
package com.github.manasmods.tensura.entity.magic.barrier;

import javax.annotation.Nullable;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class FlareCircleEntity extends Entity {
    @Nullable
    private LivingEntity owner;
    private float damage;
    private double mpCost;
    @Nullable
    private ManasSkillInstance skill;
    private int life = 60;
    private float radius = 5.0F;

    public FlareCircleEntity(EntityType<? extends FlareCircleEntity> type, Level level) {
        super(type, level);
    }

    public FlareCircleEntity(Level level, @Nullable LivingEntity owner) {
        this(TensuraEntityTypes.FLARE_CIRCLE.get(), level);
        this.owner = owner;
    }

    @Nullable
    public LivingEntity getOwner() { return owner; }
    public float getDamage() { return damage; }
    public void setDamage(float damage) { this.damage = damage; }
    public double getMpCost() { return mpCost; }
    public void setMpCost(double mpCost) { this.mpCost = mpCost; }
    @Nullable
    public ManasSkillInstance getSkill() { return skill; }
    public void setSkill(@Nullable ManasSkillInstance skill) { this.skill = skill; }
    public int getLife() { return life; }
    public void setLife(int life) { this.life = life; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }

    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        if (this.m_213877_()) return;
        if (--life < 0) {
            this.m_146870_(); // discard
            return;
        }
        if (damage <= 0.0F || this.f_19797_ % 10 != 1) return;
        DamageSource source = owner != null ? TensuraDamageSources.heatWave(owner) : TensuraDamageSources.HEAT_WAVE;
        for (LivingEntity target : this.f_19853_.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(radius),
                e -> e != owner && e.m_6084_() && e.m_20270_(this) <= radius)) {
            target.m_6469_(DamageSourceHelper.addSkillAndCost(source, mpCost, skill), damage);
        }
    }
}
