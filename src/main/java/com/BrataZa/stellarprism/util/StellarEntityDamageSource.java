/*
 * Stellar damage source that remembers a causing entity, possibly null, and uses it for the death
 * message key, the m_7986_ test, a position and m_7639_.
 */
package com.BrataZa.stellarprism.util;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StellarEntityDamageSource extends StellarDamageSource {
    protected Entity entity;

    public StellarEntityDamageSource(String pDamageTypeId, Entity pEntity) {
        super(pDamageTypeId);
        this.entity = pEntity;
    }

    public StellarEntityDamageSource(EntityDamageSource entityDamageSource, @Nullable Entity owner) {
        super(entityDamageSource);
        this.entity = owner;
    }

    /**
     * Falls back to the parent message when no entity is stored; otherwise builds the key from
     * death.attack plus f_19326_, so an id x gives death.attack.x, with .item and the item name
     * added when the entity's stack from m_21205_ passes both checks.
     */
    public @NotNull Component m_6157_(LivingEntity pLivingEntity) {
        if (this.entity == null) {
            return super.m_6157_(pLivingEntity);
        }
        ItemStack itemstack = this.entity instanceof LivingEntity ? ((LivingEntity)this.entity).m_21205_() : ItemStack.f_41583_;
        String s = "death.attack." + this.f_19326_;
        return !itemstack.m_41619_() && itemstack.m_41788_() ? Component.m_237110_(s + ".item", new Object[]{pLivingEntity.m_5446_(), this.entity.m_5446_(), itemstack.m_41611_()}) : Component.m_237110_(s, new Object[]{pLivingEntity.m_5446_(), this.entity.m_5446_()});
    }

    public boolean m_7986_() {
        // False for null, for players and for entities that are not living.
        return this.entity instanceof LivingEntity && !(this.entity instanceof Player);
    }

    public @Nullable Vec3 m_7270_() {
        // Null when no entity is stored.
        return this.entity != null ? this.entity.m_20182_() : null;
    }

    @Override
    public String toString() {
        return "EntityDamageSource (" + this.entity + ")";
    }

    @Override
    public Entity m_7639_() {
        // May return null when built with a null owner.
        return this.entity;
    }
}
