// Stand-in for Tensura's LightArrowProjectile: an arrow of light; a spirit attack hurts as spiritual light damage.
package com.github.manasmods.tensura.entity.projectile;

import com.github.manasmods.tensura.entity.magic.TensuraProjectile;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class LightArrowProjectile extends TensuraProjectile {
    private boolean spiritAttack;

    public LightArrowProjectile(EntityType<? extends LightArrowProjectile> type, Level level) {
        super(type, level);
    }

    public LightArrowProjectile(Level level, LivingEntity owner) {
        this(TensuraEntityTypes.LIGHT_ARROW.get(), level);
        this.m_5602_(owner); // setOwner
    }

    public void setSpiritAttack(boolean spiritAttack) {
        this.spiritAttack = spiritAttack;
    }

    @Override
    public String getMagic() {
        return "light_arrow";
    }

    @Override
    protected void dealDamage(Entity target) {
        if (damage <= 0.0F) return;
        TensuraDamageSource source = new TensuraDamageSource("tensura.light_attack", this, this.m_37282_()).setTensuraMagic();
        if (spiritAttack) source.setSpiritual();
        target.m_6469_(DamageSourceHelper.addSkillAndCost(source, mpCost, skill), damage);
    }
}
