/*
 * Defines a two-mode unique skill: mode 1 trades 500000 of a player's base energy for a counter in
 * the instance tag, and mode 2 switches the ENERGYRELOAD effect on or off with an amplifier taken
 * from that counter. onPressed writes sacrificedsmall and applies the effect, while onTick
 * reapplies it from the same tag values whenever it is present and adds mastery on a tick counter.
 */
package com.BrataZa.stellarprism.ability.skill.unique.commision;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class LifeRitual extends Skill {

    public LifeRitual() {
        super(Skill.SkillType.UNIQUE);
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    private final int numModes = 2;

    public int modes() {
        return this.numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/liferitual.png");
    }

    /**
     * Cycles modes 1 and 2 in either direction: forward from 2 wraps to 1, reverse from 1 wraps to
     * 2, and any other value just steps by one.
     */
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        return reverse ? (instance.getMode() == 1 ? 2 : instance.getMode() - 1) : (instance.getMode() == 2 ? 1 : instance.getMode() + 1);
    }

    /**
     * Modes other than 1 and 2 fall back to m_237119_.
     */
    public Component getModeName(int mode) {
        Component name;
        switch (mode) {
            case 1:
                name = Component.m_237115_("stellarprism.skill.mode.life_ritual.sacrifice");
                break;
            case 2:
                name = Component.m_237115_("stellarprism.skill.mode.life_ritual.gain");
                break;
            default:
                name = Component.m_237119_();
        }

        return name;
    }
    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        // The amplifier is (int) sacrificed plus sacrificedsmall minus 1, truncated again, so
        // sacrificed 0 and sacrificedsmall 3 give 2, the same value mode 2 uses when it starts the
        // effect.
        if (entity.m_21023_((MobEffect) StellarEffects.ENERGYRELOAD.get())) { //Used for the second part(mode) of the skill
            entity.m_7292_(new MobEffectInstance((MobEffect)StellarEffects.ENERGYRELOAD.get(), 60, (int)((int) tag.m_128459_("sacrificed") + tag.m_128459_("sacrificedsmall") - 1.0), false, false));
        }
        // Because the skill cannot be toggled, this counter advances on every tick, adding mastery
        // on counts 0, 10, 20 and so on.
        int time = tag.m_128451_("activatedTimes");
        if (time % 10 == 0) {
            addMasteryPoint(instance, entity);
        }

        tag.m_128405_("activatedTimes", time + 1);
    }
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        // Read once up front so mode 1 can store the incremented value.
        double sacrificed = tag.m_128459_("sacrificedsmall");
        if (!SkillHelper.outOfMagicule(entity, instance)) {
            switch (instance.getMode()) {
                case 1 -> {
                    Player player = (Player) entity;
                    // The cap is checked before the increment, so counts 0 to 6 are accepted and
                    // the counter stops at 7; past that the player gets the red max message
                    // instead.
                    if (tag.m_128459_("sacrificedsmall") <= 6) {
                        // Missing the threshold sends no message, and the press leaves everything
                        // unchanged.
                        if (TensuraPlayerCapability.getBaseMagicule(player) >= 250000 && TensuraPlayerCapability.getBaseAura(player) >= 250000) { //If either Mana or Ether is lower than 250000, then we don't ritual.
                            removeEP(player, 500000); //Removes half of the amount from base Mana and half from base Ether.
                            tag.m_128347_("sacrificedsmall", (sacrificed + 1));
                            instance.markDirty();
                        }
                    } else {
                        player.m_5661_(Component.m_237115_("stellarprism.life_consumer.max").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                    }
                }
                case 2 -> {
                    // Starting the effect adds a mastery point, sets a 10-tick cooldown, plays a
                    // sound, spawns particles and applies ENERGYRELOAD with a near-endless
                    // duration and the shared amplifier formula; pressing while it is present
                    // takes the else branch.
                    if (!entity.m_21023_((MobEffect) StellarEffects.ENERGYRELOAD.get())) {
                        if (SkillHelper.outOfMagicule(entity, instance)) {
                            return;
                        }
                        addMasteryPoint(instance, entity);
                        instance.setCoolDown(10);
                        entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_215769_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        entity.m_7292_(new MobEffectInstance((MobEffect) StellarEffects.ENERGYRELOAD.get(), 999999999, (int)((int)tag.m_128459_("sacrificed") + tag.m_128459_("sacrificedsmall") - 1.0), false, false, false));
                        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123812_);
                        TensuraParticleHelper.spawnServerParticles(entity.f_19853_, (ParticleOptions) TensuraParticles.LIGHTNING_SPARK.get(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 55, 0.08, 0.08, 0.08, 0.5, true);
                    } else {
                        // With the effect present, the press passes it to m_21195_ and plays a
                        // different sound, and no cooldown is set here.
                        entity.m_21195_((MobEffect) StellarEffects.ENERGYRELOAD.get());
                        entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                }
                default -> {
                }
            }
        }
    }

    /**
     * Both new values are computed from the old base aura and magicule before any setter runs, and
     * the current magicule and aura are set to the new base too, so 300000 each minus 250000
     * leaves 50000 in all four; non-players and players without the capability are untouched.
     */
    private void removeEP(LivingEntity entity, double amount) {
        if (entity instanceof Player player) {
            TensuraPlayerCapability.getFrom(player).ifPresent((capability) -> {
                ITensuraPlayerCapability cap = (ITensuraPlayerCapability)capability;
                double decreasedAura = cap.getBaseAura() - amount / 2.0;
                double decreasedMana = cap.getBaseMagicule() - amount / 2.0;
                cap.setMagicule(decreasedMana);
                cap.setAura(decreasedAura);
                cap.setBaseMagicule(decreasedMana, player);
                cap.setBaseAura(decreasedAura, player);
            });
        }
    }
}
