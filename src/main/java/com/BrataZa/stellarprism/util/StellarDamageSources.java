/*
 * Builds damage sources for the two ids below, each made without knockback, with Tensura
 * conversion and a fixed chain of flag calls applied in order.
 */
package com.BrataZa.stellarprism.util;

import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class StellarDamageSources {

    public StellarDamageSources(String s) {
    }

    public static final String CORRUPTION_DAMAGE = "stellarprism.corruption_attack";
    public static final String PRIMORDIAL_DAMAGE = "stellarprism.primordial_damage";

    public static DamageSource corruptioDamage(Entity entity) {
        return DamageSourceHelper.turnTensura(new TensuraDamageSource(CORRUPTION_DAMAGE)).setNoKnock().setIgnoreBarrier(2.5F).m_19389_().m_19381_().m_19380_().m_19382_();
    }

    public static DamageSource primordialDamage(Entity entity) {
        // Differs from the corruption source only in a higher barrier-ignore value, 5.0 against
        // 2.5, and the extra m_238403_ call at the end.
        return DamageSourceHelper.turnTensura(new TensuraDamageSource(PRIMORDIAL_DAMAGE)).setNoKnock().setIgnoreBarrier((float) 5.0).m_19389_().m_19381_().m_19380_().m_19382_().m_238403_();
    }
}
