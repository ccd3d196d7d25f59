/*
 * Defines an effect whose constructor attaches three ADDITION modifiers under the ZHEPHER UUID
 * string: +90 to Attributes.f_22281_, +5 to Attributes.f_22279_ and +50 to Attributes.f_22284_. It
 * overrides nothing else.
 */
package com.BrataZa.stellarprism.effects.skills.gems;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class Zhepherbuffs extends SkillMobEffect
{
    static final String ZHEPHER = "ade31697-f8e5-433a-bdbe-dd44242883f1";
    public Zhepherbuffs(MobEffectCategory category, int color) {
        super(category, color);
        // ADDITION adds the amount directly, so a value of 10 on this attribute becomes 100 before
        // any multiplying operations apply.
        this.m_19472_(Attributes.f_22281_, ZHEPHER, (double)90.0F, AttributeModifier.Operation.ADDITION);
        this.m_19472_(Attributes.f_22279_, ZHEPHER, (double)5F, AttributeModifier.Operation.ADDITION);
        this.m_19472_(Attributes.f_22284_, ZHEPHER, (double)50.0F, AttributeModifier.Operation.ADDITION);
    }
}
