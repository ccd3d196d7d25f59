// Stand-in for Minecraft 1.19.2's MobEffect: category, colour, attribute modifiers applied while active,
// and the per-tick hooks (vanilla regeneration, poison and wither behaviour kept in plain form).
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private final MobEffectCategory category;
    private final int color;
    /** Stand-in: the vanilla id of the effects in MobEffects, used when the registry does not know the effect. */
    String vanillaName;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    // ---- per-tick hooks ----
    public void m_6742_(LivingEntity entity, int amplifier) { // applyEffectTick
        // Unlike vanilla, healing and harm are not swapped for undead entities, and hunger and
        // saturation do nothing per tick here.
        if (this == MobEffects.f_19605_) { // REGENERATION
            if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
        } else if (this == MobEffects.f_19614_) { // POISON
            if (entity.m_21223_() > 1.0F) entity.m_6469_(DamageSource.f_19319_, 1.0F);
        } else if (this == MobEffects.f_19615_) { // WITHER
            entity.m_6469_(DamageSource.f_19320_, 1.0F);
        } else if (this == MobEffects.f_19601_) { // HEAL
            entity.m_5634_((float) Math.max(4 << amplifier, 0));
        } else if (this == MobEffects.f_19602_) { // HARM
            entity.m_6469_(DamageSource.f_19319_, (float) (6 << amplifier));
        }
    }

    public boolean m_6584_(int duration, int amplifier) { // isDurationEffectTick
        int interval;
        if (this == MobEffects.f_19605_) interval = 50 >> amplifier;
        else if (this == MobEffects.f_19614_) interval = 25 >> amplifier;
        else if (this == MobEffects.f_19615_) interval = 40 >> amplifier;
        else return this.m_8093_();
        return interval <= 0 || duration % interval == 0;
    }

    public boolean m_8093_() { // isInstantenous
        return this == MobEffects.f_19601_ || this == MobEffects.f_19602_;
    }

    // ---- description ----
    public MobEffectCategory m_19483_() { return category; } // getCategory

    public String m_19481_() { // getDescriptionId
        ResourceLocation key = null;
        try {
            key = ForgeRegistries.MOB_EFFECTS.getKey(this);
        } catch (RuntimeException e) {
            key = null;
        }
        // Vanilla builds this id from the registry key alone; the fallback to the vanilla name or
        // class name exists only in this stub.
        if (key != null) return "effect." + key.m_135827_() + "." + key.m_135815_();
        return "effect.minecraft." + (vanillaName != null ? vanillaName : getClass().getSimpleName().toLowerCase());
    }

    // ---- attribute modifiers ----
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) { // addAttributeModifier
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect modifier", amount, operation));
        return this;
    }

    public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) { // removeAttributeModifiers
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            AttributeInstance instance = map.m_22146_(e.getKey());
            if (instance != null) instance.m_22130_(e.getValue());
        }
    }

    public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) { // addAttributeModifiers
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            AttributeInstance instance = map.m_22146_(e.getKey());
            if (instance != null) {
                AttributeModifier m = e.getValue();
                instance.m_22130_(m);
                instance.m_22125_(new AttributeModifier(m.m_22209_(), m_19481_() + " " + amplifier,
                        this.m_7048_(amplifier, m), m.m_22217_()));
            }
        }
    }

    public double m_7048_(int amplifier, AttributeModifier modifier) { // getAttributeModifierValue
        return modifier.m_22218_() * (double) (amplifier + 1);
    }

    @Override
    public String toString() { return m_19481_(); }
}
