/*
 * An infusion enchantment whose extra hit uses the primordial source from StellarDamageSources,
 * built for each attacker, instead of the base elemental attack. The amount stays the base's 2 per
 * level.
 */
package com.BrataZa.stellarprism.enchantment.infusions;

import com.BrataZa.stellarprism.util.StellarDamageSources;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** Adds primordial damage on each hit with the engraved weapon. */
public class PrimordialAttunment extends InfusionEnchantment {
    public PrimordialAttunment() {
        super(StellarDamageSources.PRIMORDIAL_DAMAGE);
    }

    @Override
    protected DamageSource infusionDamage(LivingEntity attacker) {
        return StellarDamageSources.primordialDamage(attacker);
    }
}
