/*
 * Runs an intrinsic transformation skill for six slime-line races and refuses clones throughout.
 * While the skill is toggled on and aura stays above a tenth of base, each tick refreshes a
 * vanilla effect. A press adds or removes an attack modifier that doubles base damage and drains
 * aura on every tick it is held. onPressed adds or removes the modifier by its fixed UUID, onTick
 * charges upkeep, counts ticks in the instance tag and ends the form at the aura floor, and
 * onToggleOff removes the effect and the modifier.
 */
package com.BrataZa.stellarprism.ability.skill.intrinsic.BioSlime;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.effect.template.Transformation;
import com.github.manasmods.tensura.entity.human.CloneEntity;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SuperSlime extends Skill implements Transformation {
    public SuperSlime() {super(SkillType.INTRINSIC);}

    /**
     * Clones can never toggle this skill. Otherwise one of the six listed races is required, and a
     * null race is refused.
     */
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {

        Race playerRace = TensuraPlayerCapability.getRace(entity);

        if (!(entity instanceof CloneEntity)) {
            if (playerRace != null && (playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME_ULTIMATE)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME_ULTRA)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER)) )) {
                return true;
            }
        }
        return false;
    }

    /**
     * A single mode, so modes() reports 1 and there is no mode switching.
     */
    private final int numModes = 1;

    public int modes() {
        return numModes;
    }

    /**
     * Fixed key of the attack modifier; onPressed, onTick and onToggleOff add, test and remove it
     * by this value, so changing it leaves modifiers added under the old value beyond this code's
     * reach.
     */
    public static final UUID SUPERSLIME = UUID.fromString("5c011f4c-8014-4d5e-a062-abdd70a14bb6");

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/intrinsic/super_slime.png");
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity){

        // Aura is read and written through this cast, so callers must pass a Player.
        Player player = (Player) entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        Race playerRace = TensuraPlayerCapability.getRace(entity);

        // Clones skip the whole tick, matching canTick and canBeToggled, so a clone never gains
        // the effect or loses aura here.
        if(!(entity instanceof CloneEntity)) {
            // Turns the skill off when it is untoggled, has no race, is outside the six races that
            // canBeToggled lists, or is at or below one tenth of base aura. Base aura 1000 gives a
            // floor of 100.
            if (!instance.isToggled() || playerRace == null || !(playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME_ULTRA)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME_ULTIMATE)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER)))
                    || currentAura <= (TensuraPlayerCapability.getBaseAura(player) / 10)) {

                isPressed = false;
                entity.m_21051_(Attributes.f_22281_).m_22127_(SUPERSLIME);
                instance.setToggled(false);
            } else {

                // After a shortfall the skill is untoggled but the method does not return, so the
                // floor check and the drain below still run on this tick.
                if (SkillHelper.outOfAura(entity, instance)) {
                    if (entity instanceof Player) {
                        player.m_5661_(Component.m_237110_("stellarprism.skill.bio_slime.super", new Object[]{instance.getSkill().getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                    }

                    instance.setToggled(false);
                } else {
                    // The effect is refreshed every tick for 240 ticks at amplifier 1 with
                    // particles and icon hidden, so it lingers for up to 240 ticks after the form
                    // ends unless onToggleOff removes it.
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 240, 1, false, false, false));
                }
                // Reached even after the branch above: once aura is at the floor this strips the
                // modifier and untoggles.
                if (currentAura <= (TensuraPlayerCapability.getBaseAura(player) / 10)) {
                    isPressed = false;
                    entity.m_21051_(Attributes.f_22281_).m_22127_(SUPERSLIME);
                    instance.setToggled(false);
                } else {
                    // Upkeep is a fiftieth of base aura, or a hundredth once mastered. Base aura
                    // 1000 gives 20 or 10 per tick against a floor of 100, so from full aura an
                    // unmastered holder is cut off after 45 drained ticks, or 90 once mastered.
                    double costAura = (TensuraPlayerCapability.getBaseAura(player) / 50);
                    if (instance.isMastered(entity)) {
                        costAura = (TensuraPlayerCapability.getBaseAura(player) / 100);
                    }
                    CompoundTag tag = instance.getOrCreateTag();
                    // A fresh tag reads 0, so a mastery point comes on the first counted tick and
                    // then every tenth, whether or not the modifier is held.
                    int time = tag.m_128451_("activatedTimes");
                    if (time % 10 == 0) {
                        addMasteryPoint(instance, entity);
                    }

                    // Modulo 1 always holds, so the drain depends only on this entity holding
                    // the modifier and happens every tick while it is held.
                    if (time % 1 == 0 && hasAttributeApplied(entity, Attributes.f_22281_, SUPERSLIME.toString())) {

                        TensuraPlayerCapability.setAura(player, currentAura - costAura);
                    }
                    // Stored after the checks, so the mastery test above sees the count from
                    // before this tick.
                    tag.m_128405_("activatedTimes", time + 1);

                }
            }
        }
    }

    /**
     * Clones never tick; others tick only while toggled, so every shutdown path has to remove the
     * modifier itself.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return !(entity instanceof CloneEntity) ? instance.isToggled() : false;
    }

        /**
         * Kept on the shared skill object rather than the instance tag, and onTick decides upkeep
         * from the entity's modifier, not from this flag.
         */
        boolean isPressed = false;
        /**
         * Flips the attack modifier for a form that is already on: a press while the modifier is
         * held removes it, and any other accepted press adds it.
         */
        public void onPressed(ManasSkillInstance instance, LivingEntity entity) {

            Race playerRace = TensuraPlayerCapability.getRace(entity);
            TensuraEPCapability.getEP(entity);
            Level level = entity.m_9236_();

            // The swing comes before any check, so a refused press still swings.
            entity.m_21011_(InteractionHand.MAIN_HAND, true);
            Player player = (Player) entity;
            double currentAura = TensuraPlayerCapability.getAura(player);

            // Pressing needs the skill toggled on, one of the six races listed here, and aura
            // above one tenth of base.
            if(!instance.isToggled() || playerRace == null || !(playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME_ULTRA)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME_ULTIMATE)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER)))
                    || currentAura <= (TensuraPlayerCapability.getBaseAura(player) / 10)) {
                player.m_5661_(Component.m_237115_("stellarprism.skill.bio_slime.super").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                isPressed = false;
            } else {

                AttributeInstance damage = entity.m_21051_(Attributes.f_22281_);
                // A null attribute skips both branches, but the sound below still plays.
                if (damage == null) {

                } else if (damage.m_22111_(SUPERSLIME) != null) {
                    isPressed = false;
                    player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                    damage.m_22127_(SUPERSLIME);


                } else {
                    isPressed = true;
                    player.m_5661_(Component.m_237115_("stellarprism.skill.slime.active").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                    // MULTIPLY_BASE with 1.0 adds the base value once: a base attack of 2 gains 2
                    // and becomes 4 before other modifiers.
                    damage.m_22125_(new AttributeModifier(SUPERSLIME, "SlimeAttack", 1.0, AttributeModifier.Operation.MULTIPLY_BASE));

                }

                // Passing no player means the sound is not withheld from anyone nearby, the
                // presser included.
                level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);


            }
        }



        /**
         * Checks the same six races as canBeToggled but not the clone case, which onTick then
         * skips. When the race is accepted, onTick runs at once so the effect applies on the
         * toggle call itself.
         */
        public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {

            Race playerRace = TensuraPlayerCapability.getRace(entity);
            if (!(playerRace != null && (playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME_ULTIMATE)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME_ULTRA)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER)) ))) {
                Player player = (Player) entity;
                player.m_5661_(Component.m_237115_("stellarprism.skill.bio_slime.not_bio").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                isPressed = false;
            }
            else {
                onTick(instance, entity);
                entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }

        public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {

            // Removes the effect only at amplifier 1 or lower, so a stronger copy from another
            // source is kept. The attack modifier goes with the form.
            MobEffectInstance effect1 = entity.m_21124_(MobEffects.f_19600_);
            if (effect1 != null && effect1.m_19564_() <= 1) {
                entity.m_21195_(MobEffects.f_19600_);
            }
            isPressed = false;
            // Needed because ticking stops once the skill is untoggled, so the boost would
            // otherwise outlast the form.
            entity.m_21051_(Attributes.f_22281_).m_22127_(SUPERSLIME);
            Player player = (Player) entity;
            player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
            entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }
