// Stand-in for Minecraft 1.19.2's EntityDamageSource: a damage source caused by an entity.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class EntityDamageSource extends DamageSource {
    protected final Entity f_19391_; // entity

    public EntityDamageSource(String msgId, Entity entity) {
        super(msgId);
        this.f_19391_ = entity;
    }

    @Override
    public Entity m_7639_() { return f_19391_; } // getEntity

    @Override
    public Component m_6157_(LivingEntity killed) { // getLocalizedDeathMessage
        // This stub always passes two arguments. Vanilla uses the ".item" key, naming a
        // custom-named held item, when the attacker holds one.
        return Component.m_237110_("death.attack." + f_19326_, new Object[]{killed.m_5446_(), f_19391_.m_5446_()});
    }

    @Override
    public boolean m_7986_() { // scalesWithDifficulty
        return f_19391_ instanceof LivingEntity && !(f_19391_ instanceof Player);
    }

    @Override
    public Vec3 m_7270_() { return f_19391_ == null ? null : f_19391_.m_20182_(); } // getSourcePosition

    @Override
    public String toString() { return "EntityDamageSource (" + f_19391_ + ")"; }
}
