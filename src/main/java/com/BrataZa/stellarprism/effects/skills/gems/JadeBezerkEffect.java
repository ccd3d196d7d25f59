/*
 * Defines an effect implementing Transformation whose constructor attaches +90 by ADDITION to
 * Attributes.f_22281_ under the JADE UUID string. When onEffectStarted runs, it asks
 * failedToActivate about this entity and effect. Only if that returns false does it spawn
 * particles around the entity, with the kind of particle chosen by amplifier.
 */
package com.BrataZa.stellarprism.effects.skills.gems;

import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.effect.template.SkillMobEffect;
import com.github.manasmods.tensura.effect.template.Transformation;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class JadeBezerkEffect extends SkillMobEffect implements Transformation
{
    static final String JADE = "6e8c3d0d-235d-4fe2-b282-a6ec2fb1b2b6";

    public JadeBezerkEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
        this.m_19472_(Attributes.f_22281_, JADE, (double)90F, AttributeModifier.Operation.ADDITION);
    }

    public void onEffectStarted(LivingEntity entity, int amplifier) {
        // A true result from failedToActivate skips the particles entirely, and nothing else
        // happens.
        if (!this.failedToActivate(entity, this)) {
            // An amplifier of 1 or more gives GUST, while 0 or any negative value gives
            // LIGHTNING_SPARK. Both registry values are fetched with get() and cast to
            // ParticleOptions.
            ParticleOptions particle = amplifier >= 1 ? (ParticleOptions) TensuraParticles.GUST.get() : (ParticleOptions)TensuraParticles.LIGHTNING_SPARK.get();
            TensuraParticleHelper.addParticlesAroundSelf(entity, particle);
        }
    }
}
