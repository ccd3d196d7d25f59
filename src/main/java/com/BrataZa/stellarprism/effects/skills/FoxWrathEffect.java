/*
 * Grants a transformation skill effect with flat and multiplicative attribute boosts, refills a
 * Player's magicule and aura, and at amplifier 1 or more grants flight. m_6742_ records the flight
 * grant under the persistent key stellarprism.fox_wrath_flight. m_6386_ halves both pools and then
 * reads that key, so it revokes only flight that this effect granted. m_7048_ decides which
 * modifiers scale with the amplifier.
 */
package com.BrataZa.stellarprism.effects.skills;

import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.effect.template.SkillMobEffect;
import com.github.manasmods.tensura.effect.template.Transformation;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;

import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class FoxWrathEffect extends SkillMobEffect implements Transformation {
    static final String FOX = "5e6fe67e-4a06-11ee-be56-0242ac121112";
    static final String FOX_ENERGY = "0a92e00e-79ec-11ee-b962-0242ac121112";

    public FoxWrathEffect(MobEffectCategory category, int color) {
        super(category, color);
        this.m_19472_(Attributes.f_22281_, "5e6fe67e-4a06-11ee-be56-0242ac121112", 120, AttributeModifier.Operation.ADDITION); // Attack damage
        this.m_19472_(Attributes.f_22284_, "5e6fe67e-4a06-11ee-be56-0242ac121112", 20, AttributeModifier.Operation.ADDITION); // Armor
        this.m_19472_(Attributes.f_22279_,"5e6fe67e-4a06-11ee-be56-0242ac121112",0.5,AttributeModifier.Operation.MULTIPLY_TOTAL); // Movement
        this.m_19472_(Attributes.f_22280_,"5e6fe67e-4a06-11ee-be56-0242ac121112",0.5,AttributeModifier.Operation.MULTIPLY_TOTAL); // Flying
        this.m_19472_(Attributes.f_22288_,"5e6fe67e-4a06-11ee-be56-0242ac121112",0.5,AttributeModifier.Operation.MULTIPLY_TOTAL); // Jump strength
        // These two share the energy UUID that m_7048_ exempts, so MULTIPLY_TOTAL 0.5 lifts each
        // maximum by half at every amplifier; for example, 1000 becomes 1500.
        this.m_19472_(TensuraAttributeRegistry.MAX_MAGICULE.get(),"0a92e00e-79ec-11ee-b962-0242ac121112",0.5,AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(TensuraAttributeRegistry.MAX_AURA.get(),"0a92e00e-79ec-11ee-b962-0242ac121112",0.5,AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        super.m_6742_(livingEntity, amplifier);
        if (livingEntity instanceof Player player) {
            // Keep magicule and aura topped up to their maximums while the effect lasts
            TensuraPlayerCapability.getFrom(player).ifPresent((cap) -> {
                cap.setMagicule(player.m_21133_(TensuraAttributeRegistry.MAX_MAGICULE.get()));
                cap.setAura(player.m_21133_((Attribute) TensuraAttributeRegistry.MAX_AURA.get()));
            });
            // These calls run after the lambda, so they happen even when no capability is present.
            TensuraPlayerCapability.sync(player);
            TensuraEPCapability.updateEP(player);
        // Because f_35936_ must be unset, the persistent key is written only when this effect
        // turns flight on itself; amplifier 0 never gets flight.
        if (amplifier >= 1 && !player.m_7500_() && !player.m_5833_() && !((Player)player).m_150110_().f_35936_) {
            player.m_150110_().f_35936_ = true;
            player.m_150110_().f_35935_ = true;
            player.m_6885_();
            player.getPersistentData().m_128379_("stellarprism.fox_wrath_flight", true);
        }

        }
    }

    public void m_6386_(LivingEntity livingEntity, AttributeMap attributeMap, int amplifier) {
        if (livingEntity instanceof Player player) {
            TensuraPlayerCapability.getFrom(player).ifPresent((cap) -> {
                // Halves the current pools before the superclass call, so 3000 magicule becomes
                // 1500; unlike in m_6742_, sync here runs only when the capability is present.
                cap.setMagicule(cap.getMagicule() / 2.0);
                cap.setAura(cap.getAura() / 2.0);
                TensuraPlayerCapability.sync(player);
            });
        }
        super.m_6386_(livingEntity, attributeMap, amplifier);
        TensuraEPCapability.updateEP(livingEntity);
        applyDebuff(livingEntity);
        // Clears the flags only if m_6742_ set them.
        if (livingEntity instanceof Player player && player.getPersistentData().m_128471_("stellarprism.fox_wrath_flight")) {
            player.getPersistentData().m_128473_("stellarprism.fox_wrath_flight");
            // m_128473_ on the key runs before this check, so it happens even when m_7500_ or
            // m_5833_ now holds and the abilities are left as they are.
            if (!player.m_7500_() && !player.m_5833_() && player.m_150110_().f_35936_) {
                player.m_150110_().f_35936_ = false;
                player.m_150110_().f_35935_ = false;
                player.m_6885_();
            }
        }
    }

    public void onEffectStarted(LivingEntity livingEntity, int amplifier) {
        if (!failedToActivate(livingEntity, this)) {
            // Amplifier 0 gets LIGHTNING_SPARK and higher amplifiers get YELLOW_LIGHTNING_SPARK;
            // nothing spawns when failedToActivate returns true.
            ParticleOptions particle = amplifier >= 1 ? (ParticleOptions) TensuraParticles.YELLOW_LIGHTNING_SPARK.get() : (ParticleOptions)TensuraParticles.LIGHTNING_SPARK.get();
            TensuraParticleHelper.addParticlesAroundSelf(livingEntity, particle);
        }
    }

    public boolean m_6584_(int duration, int amplifier) {
        // Returns true on durations divisible by 10, so 200 passes but 195 does not.
        return duration % 10 == 0;
    }

    // Energy modifiers do not scale with the amplifier; all others do
    public double m_7048_(int amplifier, AttributeModifier modifier) {
        // At amplifier 2, the 120 f_22281_ bonus becomes 360 and a 0.5 MULTIPLY_TOTAL becomes 1.5,
        // which multiplies the total by 2.5; the energy pair stays at 0.5.
        return modifier.m_22209_().equals(UUID.fromString("0a92e00e-79ec-11ee-b962-0242ac121112")) ? modifier.m_22218_() : modifier.m_22218_() * (double)(amplifier + 1);
    }


}
