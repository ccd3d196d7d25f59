/*
 * Classifies a damage source by case-sensitive substring tests on the string its m_19385_ returns.
 */
package com.BrataZa.stellarprism.util;

import net.minecraft.world.damagesource.DamageSource;

public class StellarDamagHelper {
    public static boolean isCorruptDamage(DamageSource damageSource) {
        if (damageSource.m_19385_().contains("corruption")){
            return true;
        }
        return false;
    }

    public static boolean isPrimordialDamage(DamageSource damageSource) {
        // Any of three substrings qualifies; for example the string stellarprism.primordial_damage
        // fails the primal test but matches primordial.
        if (damageSource.m_19385_().contains("primal")){
            return true;
        }
        if (damageSource.m_19385_().contains("primordial")){
            return true;
        }
        if (damageSource.m_19385_().contains("mystic")){
            return true;
        }
        return false;
    }
}
