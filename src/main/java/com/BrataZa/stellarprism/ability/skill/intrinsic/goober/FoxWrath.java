/*
 * A press-activated transformation: each press that passes failedToActivate either starts
 * FOXWRATHEFFECT or removes it if it is already on. Both paths set a 1200 cooldown. Starting first
 * checks SkillHelper.outOfMagicule, then adds a mastery point, plays a sound and spawns particles.
 * While the effect is on and isInSlot holds, physical attacks the holder deals are multiplied by
 * 1.5. Because canTick always returns true, onTick runs on every call and grants mastery from its
 * own counter in the instance tag.
 */
package com.BrataZa.stellarprism.ability.skill.intrinsic.goober;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.effect.template.Transformation;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class FoxWrath extends Skill implements Transformation {

    public FoxWrath() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    private final int numModes = 1;

    @Override
    public int modes() {
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/intrinsic/fox_wrath.png");
    }

    @Override
    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        return 0;
    }

    @Override
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e) {
        // Example: a 10-damage physical hit becomes 15. Non-physical damage, and hits made without
        // the effect or outside the slot, are left unchanged.
        if (living.m_21023_((MobEffect) StellarEffects.FOXWRATHEFFECT.get()) && isInSlot(living)) {
            if (DamageSourceHelper.isPhysicalAttack(e.getSource())) {
                e.setAmount(e.getAmount() * 1.5F);
            }
        }
    }

    @Override
    public boolean canIgnoreCoolDown(ManasSkillInstance instance, LivingEntity entity) {
        // canTick always returns true, so this always allows the cooldown to be ignored.
        return this.canTick(instance, entity);
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        int time = tag.m_128451_("activatedTimes");
        // A mastery point is granted every sixth call, starting with the first (counts 0, 6, 12,
        // ...). The counter persists in the instance tag.
        if (time % 6 == 0){
            this.addMasteryPoint(instance, entity);
        }
        tag.m_128405_("activatedTimes", time + 1);
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        // canTick is always true, so toggling off always removes the effect.
        if (canTick(instance, entity)){
            entity.m_21195_((MobEffect) StellarEffects.FOXWRATHEFFECT.get());
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        if (!this.failedToActivate(entity, (MobEffect) StellarEffects.FOXWRATHEFFECT.get())) {

            if (!entity.m_21023_((MobEffect) StellarEffects.FOXWRATHEFFECT.get())) {

                // Returning here leaves no cooldown, no mastery point and no effect.
                if (SkillHelper.outOfMagicule(entity, instance)) return;

                this.addMasteryPoint(instance, entity);
                instance.setCoolDown(1200);

                entity.m_21153_(entity.m_21233_());

                entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11675_, SoundSource.PLAYERS, 1.0F, 1.0F);

                // The effect lasts 6000 ticks when mastered, otherwise 3600, at amplifier 0. The
                // three false flags make it non-ambient and hide its particles and icon.
                entity.m_7292_(new MobEffectInstance((MobEffect) StellarEffects.FOXWRATHEFFECT.get(), isMastered(instance, entity) ? 6000 : 3600, 0, false, false, false));

                TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_175830_);

                TensuraParticleHelper.spawnServerParticles(entity.f_19853_, (ParticleOptions) TensuraParticles.LIGHTNING_SPARK.get(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 55, 0.08, 0.08, 0.08, 0.5, true);

            } else {
                // Cancelling sets the same full 1200 cooldown as activating.
                instance.setCoolDown(1200);

                entity.m_21195_((MobEffect) StellarEffects.FOXWRATHEFFECT.get());

                entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11886_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
    }
}
