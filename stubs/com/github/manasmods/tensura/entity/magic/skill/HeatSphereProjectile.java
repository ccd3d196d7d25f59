// Stand-in for Tensura's HeatSphereProjectile: a heat sphere; its hits are heat-wave damage that also sets the target on fire.
package com.github.manasmods.tensura.entity.magic.skill;

import com.github.manasmods.tensura.entity.magic.TensuraProjectile;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class HeatSphereProjectile extends TensuraProjectile {
    public HeatSphereProjectile(EntityType<? extends HeatSphereProjectile> type, Level level) {
        super(type, level);
    }

    public HeatSphereProjectile(Level level, LivingEntity owner) {
        this(TensuraEntityTypes.HEAT_SPHERE.get(), level);
        this.m_5602_(owner); // setOwner
    }

    @Override
    public String getMagic() {
        return "heat_sphere";
    }

    @Override
    protected void dealDamage(Entity target) {
        if (damage <= 0.0F) return;
        DamageSource source = this.m_37282_() instanceof LivingEntity owner ? TensuraDamageSources.heatWave(owner) : TensuraDamageSources.HEAT_WAVE;
        target.m_6469_(DamageSourceHelper.addSkillAndCost(source, mpCost, skill), damage);
        if (burnTicks > 0) target.m_20254_(burnTicks / 20); // setSecondsOnFire
    }
}
