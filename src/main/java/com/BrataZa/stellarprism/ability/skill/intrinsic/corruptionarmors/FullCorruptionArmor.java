/*
 * Intrinsic skill that grants flat armor and toughness while toggled, plus a temporary EP-scaled
 * burst that key presses switch on and off. Toggling needs one of four registered races and no
 * worn armor; onToggleOn adds modifiers under the toggle UUID, and onToggleOff strips them along
 * with any burst. The burst exists only as modifiers under the FULL_CORRUPTION_ARMOR UUID, so
 * hasBurst reads the entity's attributes. onTick runs only while toggled and never for clones; it
 * forces the skill off when armor appears, counts ticks toward mastery, and charges aura for the
 * burst from a 600-unit budget kept in the instance tag.
 */
package com.BrataZa.stellarprism.ability.skill.intrinsic.corruptionarmors;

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

public class FullCorruptionArmor extends Skill {
    // Attribute UUIDs
    protected static final UUID FULL_CORRUPTION_ARMOR = UUID.fromString("1f54f9f3-1f74-485b-9c27-215b708aa8a3");
    protected static final UUID FULL_CORRUPTION_ARMOR_TOGGLE = UUID.fromString("641128e9-2cc6-4f26-a384-1e8187b77ea9");

    public FullCorruptionArmor() {
        super(SkillType.INTRINSIC);
    }

    private final int numModes = 1; // Corruption only has "on"

    public int modes() {
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/intrinsic/full_corruption_armor.png");
    }

    // --- Toggle Requirements ---

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        Race playerRace = TensuraPlayerCapability.getRace(entity);

        // A null race refuses the toggle. Each candidate race is looked up in the race registry on
        // every call and compared by equals, and matching any of the four still requires that no
        // armor is worn.
        if (playerRace != null && (
                playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.FULL_CORRUPTION_ARMOR))
               || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.BLACK_CORRUPTION_ARMOR))
               || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_CORRUPTION_LORD_RACE))
                || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_TRUE_CORRUPTION_LORD_RACE))
        ))
        {
            return !hasArmor(entity); // Can be toggled if the player does NOT have armor
        }

        return false;
    }

    boolean isBursted = false;

    // True while this entity carries the burst armor modifier
    private boolean hasBurst(LivingEntity entity) {
        // Only the armor attribute is checked, keyed by the burst UUID's string form; onPressed
        // and removeBurstBuffs keep the toughness modifier in step with it.
        return hasAttributeApplied(entity, Attributes.f_22284_, FULL_CORRUPTION_ARMOR.toString());
    }

    // --- Helper Methods ---
    // Check if the player already has any vanilla armor equipped
    private boolean hasArmor(LivingEntity entity) {
        // Worn armor is detected through the per-slot armor modifiers, whose UUIDs come from
        // TensuraAttributeHelper at indices 0 to 3, rather than by reading equipment; a missing
        // armor attribute counts as unarmored.
        AttributeInstance armor = entity.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_);

        if (armor == null) return false;

        // If ANY piece is equipped, return true (player has armor)
        for (int i = 0; i <= 3; ++i) {
            if (armor.m_22111_((UUID) TensuraAttributeHelper.ARMOR_MODIFIER_UUID_PER_SLOT.get(i)) != null) {
                return true;
            }
        }
        return false;
    }

    // Apply the armor benefit when the skill is toggled ON
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        AttributeInstance armor = entity.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_);

        Race playerRace = TensuraPlayerCapability.getRace(entity);

        // Determine the base armor bonus
        double armorAmount = calculateArmor(entity, instance);
        // Amounts are fixed at toggle time: 24 armor and 4 toughness, or 40 and 7 once mastered.
        // The absence checks below stop re-adding, so mastery gained while toggled only takes
        // effect after toggling off and on again.
        double toughnessAmount = calculateToughness(entity, instance);

        AttributeInstance armorInstance = entity.m_21051_(Attributes.f_22284_);
        // Skipping when the UUID is already present keeps a repeated onToggleOn from stacking a
        // second modifier.
        if (armorInstance != null && armorInstance.m_22111_(FULL_CORRUPTION_ARMOR_TOGGLE) == null) {
            armorInstance.m_22118_(new AttributeModifier(FULL_CORRUPTION_ARMOR_TOGGLE,
                    "FullCorruptionArmorToggle", armorAmount, AttributeModifier.Operation.ADDITION));
        }
        AttributeInstance toughnessInstance = entity.m_21051_(Attributes.f_22285_);
        if (toughnessInstance != null && toughnessInstance.m_22111_(FULL_CORRUPTION_ARMOR_TOGGLE) == null) {
            toughnessInstance.m_22118_(new AttributeModifier(FULL_CORRUPTION_ARMOR_TOGGLE,
                    "FullCorruptionToughnessToggle", toughnessAmount, AttributeModifier.Operation.ADDITION));
        }
        entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12554_,
                SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    // Remove the armor benefit when the skill is toggled OFF
    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        // Turning off also ends any burst, since both branches call removeBurstBuffs after
        // dropping the toggle modifier.
        AttributeInstance armor = entity.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_);
        if (armor != null) {
            armor.m_22120_(FULL_CORRUPTION_ARMOR_TOGGLE);
            isBursted = false;
            removeBurstBuffs(entity);
        }
        AttributeInstance toughness = entity.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22285_);
        if (toughness != null) {
            toughness.m_22120_(FULL_CORRUPTION_ARMOR_TOGGLE);
            isBursted = false;
            removeBurstBuffs(entity);

            Player player = (Player) entity;
            player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
        }
        entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11824_,
                SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    // Defines the amount of bonus armor the skill grants
    protected int calculateArmor(LivingEntity entity, ManasSkillInstance instance) {
        int amount = instance.isMastered(entity) ? 40 : 24;

        return amount;
    }

    /**
     * Toughness counterpart of calculateArmor, 4 unmastered or 7 mastered; the float is widened to
     * double in onToggleOn.
     */
    protected float calculateToughness(LivingEntity entity, ManasSkillInstance instance) {
        float amount = instance.isMastered(entity) ? 7 : 4;

        return amount;
    }

    // Check if the skill should tick
    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Clones never tick, so no armor check, mastery gain or burst drain runs for them; other
        // entities tick only while toggled.
        if (!(entity instanceof CloneEntity)) {
            return instance.isToggled();
        } else {
            return false;
        }
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // The tag holds the skill's counters: activatedTimes for mastery, and armorDuration, the
        // burst budget set by onPressed.
        CompoundTag tag = instance.getOrCreateTag();
        // Equipping any armor piece forces the skill off, and onToggleOff removes the burst, so the
        // burst checks later in this tick do nothing.
        if (hasArmor(entity)) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237110_("stellarprism.skill.req.off", new Object[]{
                        instance.getSkill().getName()}).m_130948_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            }

            // The flag is cleared before onToggleOff removes the modifiers, and markDirty flags
            // the changed instance.
            instance.setToggled(false);
            instance.onToggleOff(entity);
            instance.markDirty();

            isBursted = false;
        } else {
            // Mastery is awarded when the count before incrementing is a multiple of 10. Counts 0,
            // 10 and 20 earn a point and 1 to 9 do not, which gives one point per ten unarmored
            // ticks.
            int isActivated = tag.m_128451_("activatedTimes");

            if (isActivated % 10 == 0) {
                this.addMasteryPoint(instance, entity);
            }

            tag.m_128405_("activatedTimes", isActivated + 1);
        }

        Player player = (Player) entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        double baseAura = TensuraPlayerCapability.getBaseAura(player);
        double stopPercent = 0.1;
        double stopper = baseAura * stopPercent;

        // The burst ends at or below 10% of base aura. With base 2000 the stopper is 200, so aura
        // 200 ends it and 201 does not; the toggle bonus stays.
        if (currentAura <= stopper && hasBurst(entity)) {
            removeBurstBuffs(entity);
            isBursted = false;

            player.m_5661_(Component.m_237115_("stellarprism.skill.corruption_armor.not_corruption")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
        }

        if (hasBurst(entity)) {
            // Each burst tick spends one unit of armorDuration; onPressed refills it to 600.
            int duration = tag.m_128451_("armorDuration");

            if (duration > 0) {
                // The cost is a share of current aura, not a fixed amount: with 1000 aura it is 40
                // unmastered or 15 mastered.
                double percentgain = instance.isMastered(entity) ? 0.015 : 0.04;
                double gain = currentAura * percentgain;

                // Check if there is enough aura
                boolean outOfAura = SkillHelper.outOfAura(entity, gain);

                // When SkillHelper.outOfAura reports true for this cost, the burst ends and the
                // rest of the tick is skipped.
                if (outOfAura) {
                    removeBurstBuffs(entity);
                    isBursted = false;

                    player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate")
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                    return;
                }
                else {
                    // Decrement aura
                    if (duration % 2 == 0) {
                        // Aura is charged only on even durations, so 600 units yield 300 charges
                        // over 600 ticks. Because each charge takes a share of what is left, 4%
                        // charges starting from full base aura fall below the 10% line after 57 of
                        // them, if nothing else changes aura.
                        TensuraPlayerCapability.setAura((Player) entity, currentAura - gain);
                    }

                    tag.m_128405_("armorDuration", duration - 1);
                }


            } else {
                removeBurstBuffs(entity);
                isBursted = false;

                player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
            }
        }
    }
    /**
     * Each accepted press flips the burst: one press adds EP-scaled armor and toughness under the
     * burst UUID, and the next removes them.
     */
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        double currentEP = TensuraEPCapability.getEP(entity);
        double maxEP = 400000.0; // Cap for the EP scaling

        // Calculate EP scaling
        double clampedEP = Math.min(currentEP, maxEP);
        // EP is capped at 400000 and floored to whole 100000 steps. 250000 EP gives rawBonus 2,
        // armorBonus 6 and toughness 3.0, and 400000 or more gives 12 and 6.0.
        int rawBonus = (int) (clampedEP / 100_000);
        int armorBonus = rawBonus * 3; // 3 additional armor per 100k EP, max = +12 armor

        Player player = (Player) entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        double baseAura = TensuraPlayerCapability.getBaseAura(player);

        // Below 100000 EP the bonus is 0, and the press returns silently before the tag is
        // written.
        if (armorBonus <= 0) {
            return;
        }
        CompoundTag tag = instance.getOrCreateTag();
        tag.m_128405_("onArmorBonus", armorBonus);
        // The budget resets to 600 on every press past the EP check, including a press that ends a
        // burst or one refused for low aura.
        tag.m_128405_("armorDuration", 600);

        // Require more than 10% of the base aura to activate
        double percent = 0.1;
        double stopper = baseAura * percent;

        // Starting or ending a burst needs the skill toggled and aura strictly above 10% of base.
        // Otherwise only the red message is sent, and an active burst is left for onTick to
        // handle.
        if (instance.isToggled() && currentAura > stopper) {
            entity.m_21011_(InteractionHand.MAIN_HAND, true);


            if (!hasBurst(entity)) {
                isBursted = true;

                player.m_5661_(Component.m_237115_("stellarprism.skill.slime.active")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);

                AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
                if (armor != null && armor.m_22111_(FULL_CORRUPTION_ARMOR) == null) {
                    armor.m_22118_(new AttributeModifier(FULL_CORRUPTION_ARMOR,
                            "Full Corruption Armor Armor", armorBonus,
                            AttributeModifier.Operation.ADDITION));
                }

                AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
                if (toughness != null && toughness.m_22111_(FULL_CORRUPTION_ARMOR) == null) {
                    toughness.m_22118_(new AttributeModifier(FULL_CORRUPTION_ARMOR,
                            "Full Corruption Armor Toughness", (double)armorBonus * 0.5,
                            AttributeModifier.Operation.ADDITION));
                }
            } else {
                removeBurstBuffs(entity);
                isBursted = false;

                player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);

            }
        } else {
            player.m_5661_(Component.m_237115_("stellarprism.skill.corruption_armor.not_corruption")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
        }
    }
    /**
     * Removes only the burst modifiers by UUID and leaves the toggle ones. Each path in this class
     * that ends a burst calls it, whether or not a burst is active.
     */
    private void removeBurstBuffs(LivingEntity entity) {
        AttributeInstance armor = entity.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_);
        if (armor != null) {
            armor.m_22120_(FULL_CORRUPTION_ARMOR);
        }

        AttributeInstance toughness = entity.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22285_);
        if (toughness != null) {
            toughness.m_22120_(FULL_CORRUPTION_ARMOR);
        }
    }
}
