// Stand-in for Tensura's SkillMobEffect: a MobEffect that ticks each tick, with an onEffectStarted hook called when it is added.
package com.github.manasmods.tensura.effect.template;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

public class SkillMobEffect extends MobEffect {
    public SkillMobEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /** Skill effects tick every tick unless they say otherwise (the mod's Sleep effects return false here). */
    @Override
    public boolean m_6584_(int duration, int amplifier) { // isDurationEffectTick
        return true;
    }

    /** Hook: the effect was just added to the entity. */
    public void onEffectStarted(LivingEntity entity, int amplifier) {
    }

    /** The host adds the effect's modifiers when the effect is added; the start hook runs then. */
    @Override
    public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) { // addAttributeModifiers
        super.m_6385_(entity, map, amplifier);
        onEffectStarted(entity, amplifier);
    }
}
