/*
 * Gives players of five specific races a toggled intrinsic armor skill that works only while no
 * armor is worn. Toggling on adds a flat armor and toughness modifier under one UUID. A key press
 * adds a second, temporary burst modifier under another UUID, sized by EP and timed by the
 * armorDuration tag. onTick turns the skill off when armor is put on, ends the burst when aura
 * falls to a fifth of base or the duration runs out, and drains aura while the burst lasts. Burst
 * state is read from the modifier itself through hasBurst.
 */
package com.BrataZa.stellarprism.ability.skill.intrinsic.FinalIntrinsics;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.entity.human.CloneEntity;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.util.attribute.TensuraAttributeHelper;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class CorruptionLordArmor extends Skill {
    /**
     * Identifies the EP-based burst modifier on both armor and toughness; removeBurstBuffs removes
     * only this one.
     */
    protected static final UUID CORRUPTION_LORD_ARMOR = UUID.fromString("3a6ecf77-9c48-42c8-ac27-e2dbff231753");
    /**
     * Identifies the flat modifier that stays while the skill is toggled on; only onToggleOff
     * removes it.
     */
    protected static final UUID CORRUPTION_LORD_ARMOR_TOGGLE = UUID.fromString("d9871f8a-450f-41e5-bc0f-6165f30ef453");

    public CorruptionLordArmor() {
        super(SkillType.INTRINSIC);
    }

    private final int numModes = 1;

    public int modes() {
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/intrinsic/corruption_lord_armor.png");

    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        // Only the listed races may toggle this skill, and only without worn armor
        if (playerRace != null) {
            return (playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CRIMSON_CORRUPTION_LORD_RACE))
                    || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_CORRUPTION_LORD_RACE))
                    || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ROSE_CORRUPTION_LORD_RACE))
                    || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_LORD_LUNA))
                    || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.TCL_LUNA)))
                    && !hasArmor(entity);
        }
        return false;
    }

    boolean isBursted = false;

    // True while this entity carries the burst armor modifier
    private boolean hasBurst(LivingEntity entity) {
        return hasAttributeApplied(entity, Attributes.f_22284_, CORRUPTION_LORD_ARMOR.toString());
    }

    /**
     * Worn armor is detected through the armor attribute. A modifier under any per-slot UUID at
     * indices 0 to 3 of ARMOR_MODIFIER_UUID_PER_SLOT counts as armor, and a missing attribute
     * counts as none.
     */
    private boolean hasArmor(LivingEntity entity) {
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);

        if (armor == null) {
            return false;
        }

        for (int i = 0; i <= 3; i++) {
            if (armor.m_22111_(TensuraAttributeHelper.ARMOR_MODIFIER_UUID_PER_SLOT.get(i)) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        entity.m_21051_(Attributes.f_22284_);
        TensuraPlayerCapability.getRace(entity);

        // Amounts come from the mastery check: 56 armor and 10 toughness, or 61 and 12 once
        // mastered. They are read only here, so mastery gained later applies after the next
        // toggle-on.
        double armorAmount = this.calculateArmor(entity, instance);
        double toughnessAmount = (double)this.calculateToughness(entity, instance);

        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        // The absence check keeps a repeated toggle-on from adding the same UUID twice.
        if (armor != null && armor.m_22111_(CORRUPTION_LORD_ARMOR_TOGGLE) == null) {
            armor.m_22118_(new AttributeModifier(CORRUPTION_LORD_ARMOR_TOGGLE, "CorruptionLordArmorToggle", armorAmount, AttributeModifier.Operation.ADDITION));
        }

        AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
        if (toughness != null && toughness.m_22111_(CORRUPTION_LORD_ARMOR_TOGGLE) == null) {
            toughness.m_22118_(new AttributeModifier(CORRUPTION_LORD_ARMOR_TOGGLE, "CorruptionLordToughnessToggle", toughnessAmount, AttributeModifier.Operation.ADDITION));
        }

        entity.m_9236_().m_6263_(
                (Player)null,
                entity.m_20185_(),
                entity.m_20186_(),
                entity.m_20189_(),
                SoundEvents.f_12554_,
                SoundSource.PLAYERS,
                1.0F,
                1.0F
        );
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        // Removes the toggle modifier and any burst from each attribute that exists. The
        // deactivate message is sent only when the toughness attribute exists, and that path casts
        // the entity to Player.
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if(armor != null) {
            armor.m_22120_(CORRUPTION_LORD_ARMOR_TOGGLE);
            isBursted = false;
            removeBurstBuffs(entity);
        }

        AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
        if(toughness != null) {
            toughness.m_22120_(CORRUPTION_LORD_ARMOR_TOGGLE);
            isBursted = false;
            removeBurstBuffs(entity);
            Player player = (Player) entity;
            player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
        }

        entity.m_9236_().m_6263_(
                (Player)null,
                entity.m_20185_(),
                entity.m_20186_(),
                entity.m_20189_(),
                SoundEvents.f_11824_,
                SoundSource.PLAYERS,
                1.0F,
                1.0F
        );

    }

    protected int calculateArmor(LivingEntity entity, ManasSkillInstance instance) {
        return instance.isMastered(entity) ? 61 : 56;
    }

    protected float calculateToughness(LivingEntity entity, ManasSkillInstance instance) {
        return instance.isMastered(entity) ? 12f : 10f;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Clones never tick; other entities tick only while the skill is toggled.
        if (!(entity instanceof CloneEntity)) {
            return instance.isToggled();
        }
        return false;
    }


    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();

        // ---- Armor check & auto-disable ----
        if (hasArmor(entity)) {
            // Putting armor on while toggled ends the skill: a message, the untoggle, the
            // instance's toggle-off handling, and a dirty mark so the changed state is flagged.
            if (entity instanceof Player player) {
                player.m_5661_(
                        Component.m_237110_("stellarprism.skill.req.off", new Object[]{ instance.getSkill().getName() })
                                .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.RED)),
                        false
                );
            }
            // Turn the skill off cleanly
            instance.setToggled(false);
            instance.onToggleOff(entity);   // ensures toggle-off logic runs
            instance.markDirty();
            isBursted = false;
        } else {
            // ---- Mastery progress ----
            int time = tag.m_128451_("activatedTimes");
            // Counter values 0, 10, 20 and so on award a mastery point. The counter advances only
            // on ticks without worn armor.
            if (time % 10 == 0) {
                addMasteryPoint(instance, entity);
            }
            tag.m_128405_("activatedTimes", time + 1);
        }

        // The aura and burst code below runs even on the tick the armor check switched the skill
        // off.
        Player player = (Player) entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        double baseAura = TensuraPlayerCapability.getBaseAura(player);
        double stopPercent = .2;
        // Example: base aura 1000 gives a stop level of 200, so current aura of 200 or less ends
        // an active burst.
        double stopper = (baseAura * stopPercent);

        if (currentAura <= stopper && hasBurst(entity)) {
            removeBurstBuffs(entity);
            isBursted = false;
            player.m_5661_(Component.m_237115_
                    ("stellarprism.skill.corruption_lord.not_lord")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            player.m_5661_(Component.m_237115_
                    ("stellarprism.skill.slime.deactivate")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
        }

        if (hasBurst(entity)) {
            int remaining = tag.m_128451_("armorDuration");
            if (remaining > 0) {
                // The drain is a share of current aura, not base. At 10%, 1000 becomes 900, then
                // 810, so each payment is smaller than the last.
                double drainPercent = instance.isMastered(entity) ? 0.05 : 0.10;
                double drain = currentAura * drainPercent;
                // If outOfAura reports the user cannot pay, the burst ends and the method returns
                // before the duration is counted down.
                if (SkillHelper.outOfAura(entity, drain)) {
                    removeBurstBuffs(entity);
                    isBursted = false;
                    player.m_5661_(
                            Component.m_237115_("stellarprism.skill.slime.deactivate")
                                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                            false
                    );
                    return;
                }

                // Aura is taken only on even remaining counts, so the 600 set by onPressed leads
                // to 300 drains over 600 ticks.
                if (remaining % 2 == 0) {
                    TensuraPlayerCapability.setAura((Player)entity, currentAura - drain);
                }

                tag.m_128405_("armorDuration", remaining - 1);

            } else {
                // When the duration is used up, the burst ends and the toggle modifier stays.
                removeBurstBuffs(entity);
                isBursted = false;
                player.m_5661_(
                        Component.m_237115_("stellarprism.skill.slime.deactivate")
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                        false
                );
            }
        }
    }


    /**
     * A press needs at least 1,000,000 EP. It then stores the bonus and resets armorDuration to
     * 600 before the toggle and aura check, so even a press that gets the red message resets the
     * duration.
     */
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {

        // --- 1. Calculate EP-based armor bonus (max 2e6) ---
        double currentEP = TensuraEPCapability.getEP(entity);
        double maxEP = 2e6;
        double clampedEP = Math.min(currentEP, maxEP);

        // The int cast truncates before the multiply, so the bonus is 0, 8 or 16. EP 1.5e6 gives
        // 1, so 8; EP 3e6 is clamped to 2e6, so 16; EP below 1e6 gives 0.
        int armorBonus = (int)(clampedEP / 1_000_000) * 8;

        Player player = (Player) entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        double baseAura = TensuraPlayerCapability.getBaseAura(player);
        // No bonus → no activation
        if (armorBonus <= 0) return;

        CompoundTag tag = instance.getOrCreateTag();
        tag.m_128405_("onArmorBonus", armorBonus);
        tag.m_128405_("armorDuration", 600);

        double stopPercent = .2;
        double stopper = (baseAura * stopPercent);

        // --- 2. Must be toggled on ---
        if (instance.isToggled() && currentAura > stopper) {

            entity.m_21011_(InteractionHand.MAIN_HAND, true);

            // A press while the burst is on removes it, so presses alternate the burst on and off.
            if (!hasBurst(entity)) {
                isBursted = true;

                player.m_5661_(
                        Component.m_237115_("stellarprism.skill.slime.active")
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                        false
                );

                // Add armor
                AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
                if (armor != null && armor.m_22111_(CORRUPTION_LORD_ARMOR) == null) {
                    armor.m_22118_(new AttributeModifier(
                            CORRUPTION_LORD_ARMOR,
                            "Corruption Lord Armor Armor",
                            armorBonus,
                            AttributeModifier.Operation.ADDITION
                    ));
                }
                // The cooldown is set only when the burst starts: 360 when mastered, 180
                // otherwise.
                instance.setCoolDown(isMastered(instance, entity) ? 360 : 180);

                // Heal to full
                entity.m_21153_(entity.m_21233_());

                // Add toughness (50% of armor bonus)
                AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
                if (toughness != null && toughness.m_22111_(CORRUPTION_LORD_ARMOR) == null) {
                    // Toughness example: a bonus of 16 gives 8.0, and a bonus of 8 gives 4.0.
                    toughness.m_22118_(new AttributeModifier(
                            CORRUPTION_LORD_ARMOR,
                            "Corruption Lord Armor Toughness",
                            armorBonus * 0.5,
                            AttributeModifier.Operation.ADDITION
                    ));
                }

            } else {
                // Toggle off burst buffs
                removeBurstBuffs(entity);
                isBursted = false;

                player.m_5661_(
                        Component.m_237115_("stellarprism.skill.slime.deactivate")
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                        false
                );
            }

        } else {
            // Reached when the skill is not toggled or aura is at or below a fifth of base.
            player.m_5661_(
                    Component.m_237115_("stellarprism.skill.corruption_lord.not_lord")
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)),
                    false
            );
        }
    }

    /**
     * Removes only the burst UUID from armor and toughness; the flat toggle modifier is left in
     * place.
     */
    private void removeBurstBuffs(LivingEntity entity) {
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            armor.m_22120_(CORRUPTION_LORD_ARMOR);
        }

        AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
        if (toughness != null) {
            toughness.m_22120_(CORRUPTION_LORD_ARMOR);
        }
    }
}
