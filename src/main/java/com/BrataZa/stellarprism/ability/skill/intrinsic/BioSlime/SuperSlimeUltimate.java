/*
 * Gives players of three specific races a toggled intrinsic that, while on, refreshes two hidden
 * mob effects each tick and lets a key press add or remove an attack-damage modifier.
 * canBeToggled, onToggleOn, onTick and onPressed each repeat the same race test, and onToggleOn
 * runs one onTick straight away. While the modifier is present, each tick drains a tenth of base
 * aura (a twentieth once mastered) and spawns lightning particles. Once current aura is at or
 * below a tenth of base, onTick strips the modifier and turns the skill off. The activatedTimes
 * tag counter paces mastery gain.
 */
package com.BrataZa.stellarprism.ability.skill.intrinsic.BioSlime;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.effect.template.Transformation;
import com.github.manasmods.tensura.entity.human.CloneEntity;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.registry.race.TensuraRaces;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SuperSlimeUltimate extends Skill implements Transformation {

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        // A null race skips the test and falls through to false.
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        // Only the listed races may toggle this skill
        if (playerRace != null) {
            return playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME_ULTIMATE))
                    || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS))
                    || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER));
        }
        return false;
    }
    public SuperSlimeUltimate() { super(SkillType.INTRINSIC); }

    /**
     * Clones never tick this skill, and other entities tick only while toggled. onTick still
     * checks the toggle itself because onToggleOn calls it directly.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof CloneEntity)) {
            return instance.isToggled();
        }
        return false;
    }

    private final int numModes = 1;

    public int modes() {
        return numModes;
    }

    /**
     * Fixed UUID of the attack-damage modifier. onPressed adds it under this UUID, every
     * switch-off path removes it by this UUID, and onTick looks for its string form to decide
     * whether to drain aura.
     */
    public static final UUID SUPERSLIMEUlLTIMATE = UUID.fromString("4c9af689-6472-413a-b344-3149b28e103f");

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/intrinsic/super_slime_ultimate.png");

    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // Precondition: the entity must be a Player, because this cast is made before any check.
        Player player = (Player) entity;
        // Aura is read once here, and both threshold tests and the drain below use this snapshot.
        // A change made earlier in the same tick is not seen.
        double currentAura = TensuraPlayerCapability.getAura(player);
        Race playerRace = TensuraPlayerCapability.getRace(entity);

        if (instance.isToggled()) {

            if (playerRace != null) {
                // The same races as canBeToggled.
                if (playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME_ULTIMATE)) || playerRace.equals(
                        TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS)) || playerRace.equals(
                        TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER))) {

                    // Runs only above the tenth-of-base threshold. Example: base aura 1000 gives a
                    // threshold of 100, so current 150 enters and current 100 does not.
                    if (!(currentAura <= (TensuraPlayerCapability.getBaseAura(player) / 10))) {

                        // When outOfAura reports the user cannot pay, a red message is sent and
                        // the skill is untoggled. Execution still continues into the threshold
                        // block below on this tick.
                        if (SkillHelper.outOfAura(entity, instance)) {
                            if (entity instanceof Player) {
                                player.m_5661_(Component.m_237110_("stellarprism.skill.bio_slime.super_slime_ultimate", new Object[] {instance.getSkill().getName() }).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                            }
                            instance.setToggled(false);
                        } else {

                            // Both effects last 240 ticks at amplifier 4 and are re-applied every
                            // tick, so they stay up while the skill runs. The three false flags
                            // make them not ambient, with no particles and no icon.
                            entity.m_7292_(new MobEffectInstance(
                                    (MobEffect) TensuraMobEffects.STRENGTHEN.get(),
                                    240,
                                    4,
                                    false,
                                    false,
                                    false));

                            // onToggleOff clears this vanilla effect when its amplifier is 4 or
                            // lower. STRENGTHEN is left to run out its own 240 ticks.
                            entity.m_7292_(new MobEffectInstance(
                                    MobEffects.f_19600_,
                                    240,
                                    4,
                                    false,
                                    false,
                                    false));
                        }

                    }




                    // This is the same threshold as above: at or below a tenth of base aura, the
                    // modifier is removed and the skill switched off. Example: base 1000 and
                    // current 100 gives a stop.
                    if (currentAura <= (TensuraPlayerCapability.getBaseAura(player) / 10)) {
                        isPressed = false;
                        // Removal is by UUID, so it works whether or not onPressed ever added the
                        // modifier.
                        entity.m_21051_(Attributes.f_22281_).m_22127_(SUPERSLIMEUlLTIMATE);
                        instance.setToggled(false);

                    } else {
                        // Cost example: base 1000 gives 100 per tick, or 50 once mastered.
                        // Unmastered, current 350 drops to 250, then 150, then 50. On the next
                        // tick 50 is at or below 100, so the skill stops.
                        double costAura = (TensuraPlayerCapability.getBaseAura(player) / 10);
                        if (instance.isMastered(entity)) {
                            costAura = (TensuraPlayerCapability.getBaseAura(player) / 20);
                        }

                        CompoundTag tag = instance.getOrCreateTag();
                        int time = tag.m_128451_("activatedTimes");
                        // Counter values 0, 10, 20 and so on each award a point, so the very first
                        // tick awards one. The counter rises every tick whether or not the
                        // modifier is on.
                        if (time % 10 == 0) {
                            addMasteryPoint(instance, entity);
                        }

                        boolean boosted = hasAttributeApplied(entity, Attributes.f_22281_, SUPERSLIMEUlLTIMATE.toString());
                        // time % 1 is zero for every int, so only boosted decides whether aura is
                        // taken.
                        if (time % 1 == 0 && boosted) {

                            TensuraPlayerCapability.setAura(player, (currentAura - costAura));
                        }

                        if (boosted) {
                            // Sends 55 lightning particles around the entity's position, with 0.08
                            // spread on each axis and speed 0.5, on every tick while the modifier
                            // is on.
                            TensuraParticleHelper.spawnServerParticles(
                                    entity.f_19853_,

                                    (ParticleOptions) TensuraParticles.LIGHTNING_EFFECT.get(),

                                    entity.m_20185_(),
                                    entity.m_20186_(),
                                    entity.m_20189_(),

                                    55,

                                    0.08,
                                    0.08,
                                    0.08,

                                    0.5,
                                    true);
                        }


                        // Written back to the instance tag so the count carries over to the next
                        // tick.
                        tag.m_128405_("activatedTimes", time + 1);


                    }

                } else {
                    // If the race no longer qualifies, the teardown matches the aura-threshold
                    // path.
                    isPressed = false;
                    entity.m_21051_(Attributes.f_22281_).m_22127_(SUPERSLIMEUlLTIMATE);
                    instance.setToggled(false);

                }

            } else {
                isPressed = false;
                entity.m_21051_(Attributes.f_22281_).m_22127_(SUPERSLIMEUlLTIMATE);
                instance.setToggled(false);
            }

        } else {
            // If the skill is not toggled, the teardown repeats removal and untoggling, which has
            // no further effect when the skill is already off.
            isPressed = false;
            entity.m_21051_(Attributes.f_22281_).m_22127_(SUPERSLIMEUlLTIMATE);
            instance.setToggled(false);
        }
    }

    /**
     * Set only when onPressed adds the damage modifier. onTick gates the aura drain and particles
     * on the modifier itself, and every switch-off path clears this flag.
     */
    boolean isPressed = false;

    /**
     * A press flips the attack modifier: if present it is removed with a deactivate message, and
     * if absent it is added with an active message. A press needs the toggle on, a qualifying race
     * and aura above a tenth of base. Otherwise only a red message is sent.
     */
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        TensuraEPCapability.getEP(entity);
        Level level = entity.m_9236_();
        // Swings the main hand on every press, before any condition is checked.
        entity.m_21011_(InteractionHand.MAIN_HAND, true);

        Player player = (Player) entity;
        double currentAura = TensuraPlayerCapability.getAura(player);

        if (instance.isToggled()) {

            if (playerRace != null) {
                if (playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME_ULTIMATE)) || playerRace.equals(
                        TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS)) || playerRace.equals(
                        TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER))) {

                    if (currentAura <= (TensuraPlayerCapability.getBaseAura(player) / 10)) {
                        player.m_5661_(Component.m_237115_("stellarprism.skill.bio_slime.super_slime_ultimate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                        isPressed = false;

                    } else {
                        AttributeInstance damage = entity.m_21051_(Attributes.f_22281_);

                        // A missing attack-damage attribute skips the flip, but the sound below
                        // still plays.
                        if (damage != null) {
                            if (damage.m_22111_(SUPERSLIMEUlLTIMATE) != null) {
                                isPressed = false;
                                player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                                damage.m_22127_(SUPERSLIMEUlLTIMATE);

                            } else {
                                isPressed = true;
                                player.m_5661_(Component.m_237115_("stellarprism.skill.slime.active").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                                // MULTIPLY_BASE with amount 5 adds five times the base value: base
                                // attack 1 becomes 1 + 1×5 = 6, before any total multipliers.
                                damage.m_22125_(new AttributeModifier(SUPERSLIMEUlLTIMATE, "SlimeAttack", 5, AttributeModifier.Operation.MULTIPLY_BASE));

                            }


                        }

                        // The null player argument makes the sound reach every nearby player, the
                        // presser included.
                        level.m_6263_(
                                (Player)null,
                                entity.m_20185_(),
                                entity.m_20186_(),
                                entity.m_20189_(),
                                SoundEvents.f_11913_,
                                SoundSource.PLAYERS,
                                1.0F,
                                1.0F
                        );

                    }

                } else {
                    player.m_5661_(Component.m_237115_("stellarprism.skill.bio_slime.super_slime_ultimate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                    isPressed = false;

                }

            } else {
                player.m_5661_(Component.m_237115_("stellarprism.skill.bio_slime.super_slime_ultimate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                isPressed = false;
            }

        } else {
            player.m_5661_(Component.m_237115_("stellarprism.skill.bio_slime.super_slime_ultimate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            isPressed = false;
        }
    }

    /**
     * For a qualifying race, this runs one onTick at once so the effects and aura cost apply on
     * the toggle tick, then plays the sound. Other races get only a red message, and the toggle
     * state is not changed here.
     */
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {

        Race playerRace = TensuraPlayerCapability.getRace(entity);


        if (playerRace != null) {
            if (playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME_ULTIMATE)) || playerRace.equals(
                    TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS)) || playerRace.equals(
                    TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER))) {

                onTick(instance, entity);
                entity.m_9236_().m_6263_(
                        (Player)null,
                        entity.m_20185_(),
                        entity.m_20186_(),
                        entity.m_20189_(),
                        SoundEvents.f_11913_,
                        SoundSource.PLAYERS,
                        1.0F,
                        1.0F
                );

            } else {
                Player player = (Player) entity;
                player.m_5661_(Component.m_237115_("stellarprism.skill.bio_slime.super_slime_ultimate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);

                isPressed = false;

            }

        } else {
            Player player = (Player) entity;

            player.m_5661_(Component.m_237115_("stellarprism.skill.bio_slime.super_slime_ultimate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);

            isPressed = false;
        }
    }

    /**
     * Clears the effect, the modifier and the flag, then sends the deactivate message and the same
     * sound used on activation. Like onTick, it casts the entity to Player.
     */
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        MobEffectInstance effect = entity.m_21124_(MobEffects.f_19600_);
        // The effect is removed only at amplifier 4 or lower, so a stronger copy from another
        // source is kept.
        if (effect != null && effect.m_19564_() <= 4) {
            entity.m_21195_(MobEffects.f_19600_);
        }
        isPressed = false;
        entity.m_21051_(Attributes.f_22281_).m_22127_(SUPERSLIMEUlLTIMATE);

        Player player = (Player) entity;

        player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
        entity.m_9236_().m_6263_(
                (Player)null,
                entity.m_20185_(),
                entity.m_20186_(),
                entity.m_20189_(),
                SoundEvents.f_11913_,
                SoundSource.PLAYERS,
                1.0F,
                1.0F
        );
    }
}
