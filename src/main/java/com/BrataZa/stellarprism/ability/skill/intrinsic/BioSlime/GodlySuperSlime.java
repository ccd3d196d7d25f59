/*
 * Implements an intrinsic transformation skill, limited to five races from StellarRaces, that
 * keeps an effect on its holder and drains aura each tick while it is toggled. Pressing the skill
 * while toggled flips an attribute modifier keyed by GODLYSUPERSLIME on and off. onTick drains
 * aura only while that modifier is present, and removes it whenever the toggle, race or aura check
 * fails. onToggleOn runs onTick at once, and onToggleOff strips the effect and the modifier.
 * onTick, onPressed and onToggleOff cast the entity to Player, so the holder must be a player. The
 * isPressed field records whether the modifier was last added.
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
import net.minecraftforge.registries.IForgeRegistry;

public class GodlySuperSlime extends Skill implements Transformation {
    public GodlySuperSlime() {
        super(SkillType.INTRINSIC);
    }

    /**
     * True only for the five listed races, and a null race gives false.
     */
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        // Each comparison looks up a race by key in the Tensura race registry. The same five keys
        // appear in onTick, onPressed and onToggleOn, so a new race must be added to all four
        // lists or the checks will disagree.
        if (playerRace != null && (playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.GODLY_SUPER_SLIME))
                || playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.SUPER_SLIME_ULTIMATE))
                || playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.GODLY_SUPER_SLIME_ULTRA))
                || playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.SHINNINGGODDESS))
                || playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.STARPOWER))
        )
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A single mode.
     */
    private final int numModes = 1;

    @Override
    public int modes() {
        return numModes;
    }

    /**
     * A fixed UUID lets the same modifier be found and removed across presses, ticks and
     * toggle-off. Changing it would leave modifiers added under the old id beyond this code's
     * reach.
     */
    public static final UUID GODLYSUPERSLIME = UUID.fromString("b8e27c92-c514-4419-ac86-7f72efa251e5");

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/intrinsic/godly_super_slime.png");
    }

    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // The cast fails for any entity that is not a player, while canTick already keeps clones
        // from ticking.
        Player player = (Player) entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        // Ticking continues only while toggled, the race is one of five, and aura stays above a
        // tenth of base aura. For example, base 1000 requires more than 100. Any failure clears
        // isPressed and untoggles.
        if (instance.isToggled() && playerRace != null && playerRace != null
                && (playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.GODLY_SUPER_SLIME))
                || playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.GODLY_SUPER_SLIME_ULTRA))
                || playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.SUPER_SLIME_ULTIMATE))
                || playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.SHINNINGGODDESS))
                || playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.STARPOWER))
        )
                && !(currentAura <= TensuraPlayerCapability.getBaseAura(player) / 10)

        ) {
            // When SkillHelper reports the aura is used up, the player gets a message and the
            // skill is untoggled, but this tick still continues to the drain step below.
            if (SkillHelper.outOfAura(entity, instance)) {
                if (entity instanceof Player) {
                    player.m_5661_(Component.m_237110_("stellarprism.skill.bio_slime.godly_super_slime", new Object[]{instance.getSkill().getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                }
                instance.setToggled(false);
            } else {
                // Otherwise the effect is renewed every tick for 240 ticks at amplifier 2, so it
                // runs out 240 ticks after ticking stops unless toggle-off removes it first.
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 240, 2, false, false, false));
            }
            if (!(currentAura <= TensuraPlayerCapability.getBaseAura(player) / 10)) {
                // The per-tick cost is base aura / 33.3, or base aura / 100 once mastered. With a
                // base of 1000 that is about 30.03, or 10.
                double costAura = TensuraPlayerCapability.getBaseAura(player) / 33.3;
                if (instance.isMastered(entity)) {
                    costAura = TensuraPlayerCapability.getBaseAura(player) / 100;
                }
                CompoundTag tag = instance.getOrCreateTag();
                int time = tag.m_128451_("activatedTimes");
                // A mastery point is added whenever the stored count is a multiple of 10, for
                // example at 0, 10 and 20.
                if (time % 10 == 0) {
                    this.addMasteryPoint(instance, entity);
                }

                if (time % 1 == 0 && hasAttributeApplied(entity, Attributes.f_22281_, GODLYSUPERSLIME.toString())) {
                    // Aura is drained only while this entity carries the modifier that onPressed
                    // added.
                    TensuraPlayerCapability.setAura(player, currentAura - costAura);
                }
                // The count rises on every tick that reaches this branch, whether or not aura was
                // drained.
                tag.m_128405_("activatedTimes", time + 1);
            } else {
                // Same cleanup as the outer else branch, kept for the case where the aura check
                // fails here.
                isPressed = false;
                entity.m_21051_(Attributes.f_22281_).m_22127_(GODLYSUPERSLIME);
                instance.setToggled(false);
            }
        } else {
            // The modifier is removed by its UUID as well, so its bonus never outlasts the gate.
            isPressed = false;
            entity.m_21051_(Attributes.f_22281_).m_22127_(GODLYSUPERSLIME);
            instance.setToggled(false);
        }
    }

    /**
     * Set true only when onPressed adds the modifier, and set false on every path that removes it
     * or refuses a press.
     */
    boolean isPressed = false;

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        TensuraEPCapability.getEP(entity);
        Level level = entity.m_9236_();
        // m_21011_ with the main hand runs before any check, so it happens on refused presses too.
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        Player player = (Player) entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        // Uses the same gate as onTick, so a press while untoggled, on a wrong race or with too
        // little aura only sends the red message.
        if (instance.isToggled() && playerRace != null
                && (playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.GODLY_SUPER_SLIME))
                || playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.GODLY_SUPER_SLIME_ULTRA))
                || playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.SUPER_SLIME_ULTIMATE))
                || playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.SHINNINGGODDESS))
                || playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.STARPOWER))
        )
                && !(currentAura <= TensuraPlayerCapability.getBaseAura(player) / 10)

        ) {
            AttributeInstance damage = entity.m_21051_(Attributes.f_22281_);
            // With no attribute instance the press changes nothing, but it still plays the sound.
            if (damage != null) {
                // A modifier already present means an earlier press added it, so this press
                // removes it; otherwise a new one is added.
                if (damage.m_22111_(GODLYSUPERSLIME) != null) {
                    isPressed = false;
                    player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                    damage.m_22127_(GODLYSUPERSLIME);
                } else {
                    isPressed = true;
                    player.m_5661_(Component.m_237115_("stellarprism.skill.slime.active").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                    // MULTIPLY_BASE adds the base value times 1.5, so a base of 4 gains 6 and
                    // reaches 10 before other operations apply.
                    damage.m_22125_(new AttributeModifier(GODLYSUPERSLIME, "SlimeAttack", 1.5, AttributeModifier.Operation.MULTIPLY_BASE));
                }
            }
            level.m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
        } else {
            // This refusal message passes no argument, unlike the out-of-aura message in onTick,
            // which passes the skill name.
            player.m_5661_(Component.m_237115_("stellarprism.skill.bio_slime.godly_super_slime").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            isPressed = false;
        }
    }

    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        if (playerRace != null && (playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.GODLY_SUPER_SLIME))
                || playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.SUPER_SLIME_ULTIMATE))
                || playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.GODLY_SUPER_SLIME_ULTRA))
                || playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.SHINNINGGODDESS))
                || playerRace.equals(((IForgeRegistry<?>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.STARPOWER)))) {
            // Runs one tick at once. onTick's gate still checks the toggle flag, so whether it
            // applies the effect or untoggles depends on what the instance reports at this moment.
            this.onTick(instance, entity);
            entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
        } else {
            // A wrong race only sends a message and clears isPressed. This method does not
            // untoggle, which leaves that to onTick's gate.
            Player player = (Player) entity;
            player.m_5661_(Component.m_237115_("stellarprism.skill.bio_slime.godly_super_slime").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            isPressed = false;
        }
    }

    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        MobEffectInstance effect = entity.m_21124_(MobEffects.f_19600_);
        // The effect is removed only if it is present and its m_19564_ value is at most 2; a
        // higher one is left alone.
        if (effect != null && effect.m_19564_() <= 2) {
            entity.m_21195_(MobEffects.f_19600_);
        }
        isPressed = false;
        // The modifier is removed whether or not a press ever added it.
        entity.m_21051_(Attributes.f_22281_).m_22127_(GODLYSUPERSLIME);
        Player player = (Player) entity;
        player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
        entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Clones never tick, and other entities tick only while the skill is toggled.
        if (!(entity instanceof CloneEntity)) {
            return instance.isToggled();
        } else return false;
    }


}
