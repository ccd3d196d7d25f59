/*
 * Runs an intrinsic transformation skill for four slime-line races. While the skill is toggled on
 * and aura stays above a tenth of base, each tick grants Strengthen and a vanilla effect. A press
 * adds or removes an attack modifier that multiplies base damage and drains aura on every tick it
 * is held. onPressed adds or removes the modifier, onTick charges upkeep, counts ticks in the
 * instance tag and shuts the form down, and onToggleOff clears everything; all three find the
 * modifier by the same UUID.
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

public class GodlySuperSlimeUltra extends Skill implements Transformation {

    public GodlySuperSlimeUltra() {
        super(SkillType.INTRINSIC);
    }

    /**
     * Only the four races listed here may toggle the skill on, and a null race is refused.
     */
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {

        Race playerRace = TensuraPlayerCapability.getRace(entity);

            if (playerRace != null && (playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME_ULTRA)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME_ULTIMATE)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS)) ||
                    playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER)) )) {
                return true;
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
     * Fixed key of the attack modifier: onPressed adds it and onTick, onPressed and onToggleOff
     * remove it by this value, so changing it leaves modifiers added under the old value out of
     * this code's reach.
     */
    public static final UUID GODLYSUPERSLIMEUlLTRA = UUID.fromString("34fb0fae-66ed-4015-b8ae-ef234cfe3e93");

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/intrinsic/godly_super_slime_ultra.png");
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity){

        // Aura is read and written through this cast, so callers must pass a Player.
        Player player = (Player) entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        Race playerRace = TensuraPlayerCapability.getRace(entity);

        // Shuts the skill off when it is untoggled, has no race, is outside the four races that
        // canBeToggled lists, or is at or below one tenth of base aura. With base aura 1400 the floor is 140.
        if (!instance.isToggled() || playerRace == null || playerRace == null || !(playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME_ULTRA)) ||
                playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME_ULTIMATE)) ||
                playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS)) ||
                playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER)))
                || currentAura <= (TensuraPlayerCapability.getBaseAura(player)/10)) {

            isPressed = false;
            entity.m_21051_(Attributes.f_22281_).m_22127_(GODLYSUPERSLIMEUlLTRA);
            instance.setToggled(false);
        }

        else {

            // After a shortfall the skill is untoggled but the method does not return, so the
            // floor check and the drain below still run on this tick.
            if (SkillHelper.outOfAura(entity, instance)) {
                if (entity instanceof Player) {
                    player.m_5661_(Component.m_237110_("stellarprism.skill.bio_slime.godly_super_slime_ultra", new Object[]{instance.getSkill().getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                }

                instance.setToggled(false);
            } else {
                // Both effects are reapplied every tick with 240 ticks of duration, so they stay
                // topped up while the form lasts and fade within 240 ticks after it ends. The
                // false flags hide particles and icon.
                entity.m_7292_(new MobEffectInstance(TensuraMobEffects.STRENGTHEN.get(), 240, 2, false, false, false));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 240, 3, false, false, false));
            }
            // Reached even after the branch above: once aura has fallen to the floor this strips
            // the modifier and untoggles.
            if (currentAura <= (TensuraPlayerCapability.getBaseAura(player) / 10)) {
                isPressed = false;
                entity.m_21051_(Attributes.f_22281_).m_22127_(GODLYSUPERSLIMEUlLTRA);
                instance.setToggled(false);
            } else {
                // Upkeep per tick is a fourteenth of base aura, or a twenty-fifth once mastered.
                // With base aura 1400 that is 100 or 56 against a floor of 140, so from full aura
                // the form is cut off after 13 drained ticks, or 23 once mastered.
                double costAura = (TensuraPlayerCapability.getBaseAura(player) / 14);
                if (instance.isMastered(entity)) {
                    costAura = (TensuraPlayerCapability.getBaseAura(player) / 25);
                }
                CompoundTag tag = instance.getOrCreateTag();
                // A fresh tag reads 0, so a mastery point comes on the first counted tick and then
                // every tenth, whether or not the modifier is held.
                int time = tag.m_128451_("activatedTimes");
                // Read from the entity's attributes rather than from isPressed, so upkeep and
                // particles follow this entity's own state.
                boolean pressed = hasAttributeApplied(entity, Attributes.f_22281_, GODLYSUPERSLIMEUlLTRA.toString());
                if (time % 10 == 0) {
                    addMasteryPoint(instance, entity);
                }

                // The modulo 1 test always passes, so aura falls by costAura on every tick the
                // modifier is held.
                if (time % 1 == 0 && pressed) {

                    TensuraPlayerCapability.setAura(player, currentAura - costAura);
                }
                 // Spawns 55 sparks at the entity's position each tick the boost is held.
                 if (pressed){
                     TensuraParticleHelper.spawnServerParticles(entity.f_19853_, TensuraParticles.DARK_RED_LIGHTNING_SPARK.get(),
                             entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 55, 0.08, 0.08, 0.08, 0.5, true);
                 }

                // Written back after the checks, so the mastery test above sees the count from
                // before this tick.
                tag.m_128405_("activatedTimes", time + 1);

            }
        }
    }

    /**
     * Held on the skill object, not in the instance tag, and set only by these handlers. onTick
     * charges upkeep per entity, while that entity holds the attack modifier.
     */
    boolean isPressed = false;
    /**
     * Refuses with a warning when the form is off, the race is outside the five listed here or
     * aura is at the floor. This list also takes GODLY_SUPER_SLIME, which canBeToggled and onTick
     * do not.
     */
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {

        Race playerRace = TensuraPlayerCapability.getRace(entity);
        TensuraEPCapability.getEP(entity);
        Level level = entity.m_9236_();

        // The swing comes before any check, so a refused press still swings.
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        Player player = (Player) entity;
        double currentAura = TensuraPlayerCapability.getAura(player);

        if(!instance.isToggled() || playerRace == null || !(playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME_ULTRA)) ||
                playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME)) ||
                playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME_ULTIMATE)) ||
                playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER)) ||
                playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS)))
                || currentAura <= (TensuraPlayerCapability.getBaseAura(player)/10)){
                player.m_5661_(Component.m_237115_("stellarprism.skill.bio_slime.godly_super_slime_ultra").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                isPressed = false;
        } else {

            // A null attribute skips both branches, but the sound below still plays.
            AttributeInstance damage = entity.m_21051_(Attributes.f_22281_);
            if (damage == null) {

            } else if (damage.m_22111_(GODLYSUPERSLIMEUlLTRA) != null) {
                isPressed = false;
                player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                damage.m_22127_(GODLYSUPERSLIMEUlLTRA);


            } else {
                isPressed = true;
                player.m_5661_(Component.m_237115_("stellarprism.skill.slime.active").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                // MULTIPLY_BASE with 4.0 adds four times the base value: a base attack of 2 gains
                // 8 and becomes 10 before other modifiers.
                damage.m_22125_(new AttributeModifier(GODLYSUPERSLIMEUlLTRA, "SlimeAttack", 4.0, AttributeModifier.Operation.MULTIPLY_BASE));

            }

            // Passing no player means the sound is not withheld from anyone nearby, the presser
            // included.
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);

        }
    }

    /**
     * Races outside the four that canBeToggled lists get a warning. Otherwise onTick runs at once,
     * so the effects and the first mastery point land on the call that turns the form on.
     */
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {

        Race playerRace = TensuraPlayerCapability.getRace(entity);
        if (!(playerRace != null && (playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.GODLY_SUPER_SLIME_ULTRA)) ||
                playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME_ULTIMATE)) ||
                playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SHINNINGGODDESS)) ||
                playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER)) ))) {
            Player player = (Player) entity;
            player.m_5661_(Component.m_237115_("stellarprism.skill.bio_slime.godly_super_slime_ultra").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            isPressed = false;
        }
        else {
            onTick(instance, entity);
            entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {


      // Removes the effect only at amplifier 3 or lower; a stronger copy runs out its own
      // duration. The attack modifier goes with the form.
      MobEffectInstance effect1 = entity.m_21124_(MobEffects.f_19600_);
            if (effect1 != null && effect1.m_19564_() <= 3) {
                entity.m_21195_(MobEffects.f_19600_);
            }
            isPressed = false;
            // canTick stops ticking once the skill is untoggled, so without this removal the
            // attack boost would outlast the form.
            entity.m_21051_(Attributes.f_22281_).m_22127_(GODLYSUPERSLIMEUlLTRA);
            Player player = (Player) entity;
            player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
            entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }

    /**
     * Clones never tick; others tick only while toggled, which is why each shutdown path removes
     * the modifier itself.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return !(entity instanceof CloneEntity) ? instance.isToggled() : false;
    }
}
