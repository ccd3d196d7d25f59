package com.BrataZa.stellarprism.enchantment.infusions;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Main-hand weapon engraving, very rare: each hit with the engraved weapon adds damage of its element,
 * 2 per level (20 at the level 10 that GoldenFiddle engraves).
 */
public abstract class InfusionEnchantment extends EngravingEnchantment {
    private final String damageId;

    protected InfusionEnchantment(String damageId) {
        super(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
        this.damageId = damageId;
    }

    /** The damage that one hit adds, dealt by the attacker. */
    protected DamageSource infusionDamage(LivingEntity attacker) {
        return TensuraDamageSources.elementalAttack(damageId, attacker, false);
    }

    @Override
    public void m_7677_(LivingEntity pAttacker, Entity pTarget, int pLevel) {
        super.m_7677_(pAttacker, pTarget, pLevel);
        if (!pAttacker.f_19853_.f_46443_ && pTarget instanceof LivingEntity target) {
            // Cleared so that this hit lands in the same tick as the weapon's own.
            target.f_19802_ = 0;
            target.m_6469_(infusionDamage(pAttacker), 2.0F * pLevel);
        }
    }
}
