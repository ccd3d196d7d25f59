/*
 * Implements an ultimate skill that costs 2,000,000 EP and is gated by RaceUtils.raceEvolution
 * over LifeReaver and Gourmand, which it replaces when learned. Its two modes share one NBT tag.
 * Mode 1 trades 5,000,000 base EP for one "sacrificed" count, up to seven. Mode 2 switches the
 * ENERGYRELOAD effect, whose amplifier onTick rebuilds from that count. While toggled, hits the
 * owner deals either heal it or build the f_19617_ effect. The static getConsumerBoost turns
 * mastery and two flags into a bonus fraction.
 */
package com.BrataZa.stellarprism.ability.skill.ultimate.commission;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.skill.StellarUltSkills;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.BrataZa.stellarprism.util.RaceUtils;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

public class LifeConsumer extends Skill {

    public LifeConsumer() {
        super(SkillType.ULTIMATE);
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Always true, so onTick keeps the ENERGYRELOAD refresh and the tick counter running even
        // when the skill is not toggled.
        return true;
    }

    private final int numModes = 2;

    @Override
    public int modes() {
        return numModes;
    }

    @Override

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation( "stellarprism" , "textures/skill/ultimate/life_consumer.png");
    }

    @Override
    public int getMasteryOnEPAcquirement(@NotNull Player entity) {
        return 0;
    }

    @Override
    public double getObtainingEpCost() {
        return 2000000;
    }


    @Override
    public boolean meetEPRequirement(Player player, double newEP) {
        player.m_9236_();
        List<TensuraSkill> requiredSkills = List.of(
                (TensuraSkill) StellarUniqueSkills.LifeReaver.get(),
                (TensuraSkill) UniqueSkills.GOURMAND.get()
        );

        return RaceUtils.raceEvolution(player, requiredSkills);
    }


    @Override
    public void onLearnSkill(ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        // Acts only for a non-temporary learning with mastery of at least 0, and only for players.
        if(instance.getMastery()>=0 && !instance.isTemporarySkill()) {
            if (!(entity instanceof Player player)) return;


                SkillStorage storage = SkillAPI.getSkillsFrom(entity);

                // Returns early only when neither prerequisite is mastered, so mastering one of
                // them is enough to continue.
                if(!SkillUtils.isSkillMastered(entity, (ManasSkill) StellarUniqueSkills.LifeReaver.get()) &&
                        !SkillUtils.isSkillMastered(entity, (ManasSkill) UniqueSkills.GOURMAND.get())) return;

                Skill previousSkill = (Skill) StellarUniqueSkills.LifeReaver.get();
                Skill previousSkill2 = (Skill) UniqueSkills.GOURMAND.get();
                Skill currentSkill = (Skill) instance.getSkill();


                // Both prerequisites are forgotten together, and only when storage holds both. The
                // message below is sent either way.
                if (storage.getSkill(previousSkill).isPresent() && storage.getSkill(previousSkill2).isPresent()) {

                    storage.forgetSkill(previousSkill);
                    storage.forgetSkill(previousSkill2);
                }

                // The translation key gets the two old skill names followed by the new one, shown
                // in dark purple.
                player.m_5661_(
                        Component.m_237110_(
                                "stellarprism.skill.life_upgrade", previousSkill.getName(), previousSkill2.getName(), currentSkill.getName()
                        ).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_PURPLE)),
                        false
                );

        }
    }

    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            return instance.getMode() == 1 ? numModes : instance.getMode() - 1;
        } else {
            return instance.getMode() == numModes ? 1 : instance.getMode() + 1;
        }
    }
    @Override
    public Component getModeName(int mode) {
        MutableComponent name;
        switch (mode) {
            case 1 -> name= Component.m_237115_("stellarprism.skill.mode.life_consumer.power");
            case 2 -> name= Component.m_237115_("stellarprism.skill.mode.life_consumer.energy");
            default -> name = Component.m_237119_();
        }
        return name;
    }


    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // The tag holds "sacrificed" and "sacrificedsmall" as doubles and "activatedTimes" as an
        // int. A key that was never written reads as 0.
        CompoundTag tag = instance.getOrCreateTag();
        //while the energy reload effect is active, it gets reapplied
        if (entity.m_21023_((MobEffect) StellarEffects.ENERGYRELOAD.get())){
            // The amplifier is sacrificed truncated to an int, plus sacrificedsmall, minus 1, then
            // truncated again. For example, 3 and 0.5 give 2.5, which becomes 2. With both at 0 it
            // is -1.
            entity.m_7292_(new MobEffectInstance((MobEffect) StellarEffects.ENERGYRELOAD.get(), 60, (int) ((int) tag.m_128459_("sacrificed") + tag.m_128459_("sacrificedsmall") -1),false,false));
        }
        // A mastery point is added when the count before the increment is a multiple of 10, which
        // is the 1st, 11th, 21st call and so on.
        int time = tag.m_128451_("activatedTimes");

        if (time % 10 == 0) {
            addMasteryPoint(instance, entity);
        }
        tag.m_128405_("activatedTimes", time + 1);
    }
    @Override
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity attacker, LivingHurtEvent target) {
        // Only the heal and the f_19617_ branch depend on the toggle. The regeneration grant below
        // runs on every hit.
        if (instance.isToggled()) {
            if (attacker.m_21223_() < attacker.m_21233_()) {
                // Heals 15% of the hit, or 20% once mastered, so a 20 damage hit heals 3 or 4.
                float dmgHealth = target.getAmount() * (instance.isMastered(attacker) ? 0.2f : 0.15f);
                attacker.m_5634_(dmgHealth);
            } else {

                MobEffectInstance current = attacker.m_21124_(MobEffects.f_19617_);
                // An existing effect's amplifier gets 20% of the hit added and is truncated, so
                // amplifier 1 and a 20 hit give 5. Without the effect the amplifier starts at 0.
                // Each hit in this branch resets the duration to 100 ticks.
                int dmgAbsorption = current != null ? (int)(current.m_19564_() + target.getAmount() * 0.2F) : 0;
                attacker.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, dmgAbsorption, false, false, true));
            }
        }
        // Granted at amplifier 10 for 600 ticks, and only when absent, so repeated hits do not
        // extend it.
        if (!attacker.m_21023_((MobEffect)TensuraMobEffects.MAGICULE_REGENERATION.get())) {
            attacker.m_7292_(new MobEffectInstance((MobEffect)TensuraMobEffects.MAGICULE_REGENERATION.get(), 600, 10, false, false));
        }
    }

    /**
     * Returns 0 without the skill and 0.10 once mastered, whatever the flags. Otherwise, majin
     * with magicule and non-majin without magicule get 0.08, and the other two cases get 0.07.
     */
    public static float getConsumerBoost(Player player, boolean magicule, boolean majin) {
        TensuraSkill skill = (TensuraSkill) StellarUltSkills.LifeConsumer.get();

        Optional<ManasSkillInstance> optional = SkillAPI.getSkillsFrom(player).getSkill(skill);


        if(optional.isEmpty()) return 0f;
        if(optional.get().isMastered(player)){
            if(majin){
                return 0.10f;
            }
            else {
                return 0.10f;
            }

        }else {
            if(majin){
                return magicule ? 0.08f : 0.07f;
            }
            else {
                return magicule ? 0.07f : 0.08f;
            }

        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        double sacrificed = tag.m_128459_("sacrificed");
        // Neither mode does anything while SkillHelper.outOfMagicule reports true for this
        // instance.
        if (!(SkillHelper.outOfMagicule(entity, instance))) {
            switch (instance.getMode()) {
                case 1:
                    Player player = (Player) entity;
                    // A count of 6 still passes and becomes 7, and from 7 on only the max message
                    // appears. Each sacrifice needs at least 2,500,000 base magicule and base
                    // aura, which is the half of 5,000,000 that removeEP takes from each, so
                    // neither base drops below 0. Without that much, the press does nothing.
                    if(tag.m_128459_("sacrificed") <= 6) {
                        if(TensuraPlayerCapability.getBaseMagicule(player) >= 2500000 && TensuraPlayerCapability.getBaseAura(player) >= 2500000) {
                            removeEP(player, 5000000);
                            tag.m_128347_("sacrificed",sacrificed +1);
                            instance.markDirty();
                        }
                    }else {
                        player.m_5661_(
                                Component.m_237115_("stellarprism.life_consumer.max").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)),
                                false
                        );
                    }
                    break;
                case 2:
                    // Works as a switch on the presence of ENERGYRELOAD. If it is absent, it is
                    // started along with a mastery point, a 10 cooldown, a sound and particles. If
                    // it is present, it is removed with a different sound.
                    if(!entity.m_21023_((MobEffect) StellarEffects.ENERGYRELOAD.get())) {
                        if (SkillHelper.outOfMagicule(entity, instance)) return;

                        addMasteryPoint(instance, entity);
                        instance.setCoolDown(10);
                        entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_215769_, SoundSource.PLAYERS, 1.0F, 1.0F);

                        // Started with a near-unlimited duration and the same amplifier formula
                        // onTick uses.
                        entity.m_7292_(new MobEffectInstance((MobEffect) StellarEffects.ENERGYRELOAD.get(), 999999999,(int) ((int) tag.m_128459_("sacrificed") + tag.m_128459_("sacrificedsmall") -1),false,false, false));
                        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123812_);
                        TensuraParticleHelper.spawnServerParticles(entity.f_19853_,(ParticleOptions)TensuraParticles.LIGHTNING_SPARK.get(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 55, 0.08, 0.08, 0.08, 0.5, true);
                    }else {
                        entity.m_21195_((MobEffect) StellarEffects.ENERGYRELOAD.get());
                        entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                    break;
            }
        }
    }
    /**
     * Splits the amount evenly between base aura and base magicule, and sets current magicule and
     * aura to the reduced bases. For example, removing 5,000,000 from bases of 3,000,000 each
     * leaves 500,000 in all four values. Non-players, and players without the capability, are left
     * unchanged.
     */
    private void removeEP(LivingEntity entity, double amount) {
        if (entity instanceof Player player) {
            TensuraPlayerCapability.getFrom(player).ifPresent((ITensuraPlayerCapability cap) -> {
                double decreasedAura = cap.getBaseAura() - amount / 2;
                double decreasedMana = cap.getBaseMagicule() - amount / 2;
                cap.setMagicule(decreasedMana);
                cap.setAura(decreasedAura);
                cap.setBaseMagicule(decreasedMana, player);
                cap.setBaseAura(decreasedAura, player);

            });
        }
    }
}
