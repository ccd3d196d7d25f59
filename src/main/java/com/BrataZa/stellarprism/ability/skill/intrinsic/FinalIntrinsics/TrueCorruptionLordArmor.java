/*
 * Gives players of four specific races a toggled flat bonus to two attributes, plus a pressed
 * "burst" that adds more and drains aura over time. Toggling on adds fixed modifiers under one
 * UUID, and toggling off strips them along with any burst. While toggled, onTick turns the skill
 * off if a per-slot armor modifier is present, otherwise it counts ticks for mastery. It also runs
 * the burst's aura checks and countdown. onPressed stores the burst bonus and duration in the
 * instance tag, which onTick then reads and decrements.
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

public class TrueCorruptionLordArmor extends Skill {
    /**
     * UUID shared by the burst modifiers on both attributes, so removeBurstBuffs can clear both
     * with one ID.
     */
    protected static final UUID TRUE_CORRUPTION_LORD_ARMOR = UUID.fromString("0fb282e5-300d-46ec-907c-fd00142294d8");
    /**
     * UUID of the toggle modifiers, kept apart from the burst UUID so ending a burst leaves the
     * toggle bonus in place.
     */
    protected static final UUID TRUE_CORRUPTION_LORD_ARMOR_TOGGLE = UUID.fromString("c7bb5829-f543-4d8a-b90c-d04241615af5");

    public TrueCorruptionLordArmor() {
        super(SkillType.INTRINSIC);
    }

    private final int numModes = 1;

    /**
     * Reports one mode.
     */
    public int modes() { return numModes; }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/intrinsic/true_corruption_lord_armor.png");
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        // Toggling is allowed only for the four races listed below, and only while hasArmor finds
        // no per-slot modifier; a null race returns false.
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        if(playerRace != null) {
            if(playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CRIMSON_TRUE_CORRUPTION_LORD_RACE)) || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_TRUE_CORRUPTION_LORD_RACE)) || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ROSE_TRUE_CORRUPTION_LORD_RACE)) || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.TCL_LUNA))) {
                return !this.hasArmor(entity);
            } else {
                return false;
            }
        }
        return false;
    }

    boolean isBursted = false;

    // True while this entity carries the burst armor modifier
    private boolean hasBurst(LivingEntity entity) {
        return hasAttributeApplied(entity, Attributes.f_22284_, TRUE_CORRUPTION_LORD_ARMOR.toString());
    }

    /**
     * Looks up the per-slot modifier UUIDs for indices 0 to 3 on the f_22284_ attribute and
     * returns true as soon as any one is present.
     */
    private boolean hasArmor(LivingEntity entity) {
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor == null) return false;

        for (int i = 0; i <= 3; i++) {
            if (armor.m_22111_(TensuraAttributeHelper.ARMOR_MODIFIER_UUID_PER_SLOT.get(i)) != null) return true;
        }
        return false;
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        AttributeInstance playerBaseArmor = entity.m_21051_(Attributes.f_22284_);
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        // Toggle amounts come from calculateArmor and calculateToughness: 56 and 10 normally, 66
        // and 15 once mastered.
        double armorAmount = (double)this.calculateArmor(entity, instance);
        double toughnessAmount = (double)this.calculateToughness(entity, instance);
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        // The null check on the existing modifier stops a repeated toggle-on from adding a second
        // modifier with the same UUID.
        if (armor != null && armor.m_22111_(TRUE_CORRUPTION_LORD_ARMOR_TOGGLE) == null) {
            armor.m_22118_(new AttributeModifier(TRUE_CORRUPTION_LORD_ARMOR_TOGGLE, "TrueCorruptionLordArmorToggle", armorAmount, AttributeModifier.Operation.ADDITION));
        }
        AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
        if (toughness != null && toughness.m_22111_(TRUE_CORRUPTION_LORD_ARMOR_TOGGLE) == null) {
            toughness.m_22118_(new AttributeModifier(TRUE_CORRUPTION_LORD_ARMOR_TOGGLE, "TrueCorruptionLordToughnessToggle", toughnessAmount, AttributeModifier.Operation.ADDITION));
        }
        entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12554_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            // Removing by UUID clears the toggle bonus, and removeBurstBuffs also drops any active
            // burst, so no burst bonus outlives the toggle.
            armor.m_22120_(TRUE_CORRUPTION_LORD_ARMOR_TOGGLE);
            this.isBursted = false;
            this.removeBurstBuffs(entity);
        }
        AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
        if (toughness != null) {
            toughness.m_22120_(TRUE_CORRUPTION_LORD_ARMOR_TOGGLE);
            this.isBursted = false;
            this.removeBurstBuffs(entity);
            Player player = (Player) entity;
            player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
        }
        entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11824_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    protected int calculateArmor(LivingEntity entity, ManasSkillInstance instance) {
        return instance.isMastered(entity) ? 66 : 56;
    }

    protected float calculateToughness(LivingEntity entity, ManasSkillInstance instance) {
        return instance.isMastered(entity) ? 15.0F : 10.0F;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) { return !(entity instanceof CloneEntity) ? instance.isToggled() : false; }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();

        // Wearing armor turns the skill off
        if (this.hasArmor(entity)) {
            if (entity instanceof Player) {
                Player player = (Player)entity;
                player.m_5661_(Component.m_237110_("stellarprism.skill.req.off", instance.getSkill().getName()).m_130948_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            }
            instance.setToggled(false);
            instance.onToggleOff(entity);
            instance.markDirty();
            this.isBursted = false;

        } else {

            // activatedTimes starts at 0, so the first tick and every tenth after it (0, 10, 20,
            // …) award a mastery point.
            int time = tag.m_128451_("activatedTimes");
            if (time % 10 == 0) {
                this.addMasteryPoint(instance, entity);
            }
            tag.m_128405_("activatedTimes", time + 1);
        }

        // End the burst once aura falls to 20% of base aura or below
        Player player = (Player) entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        double baseAura = TensuraPlayerCapability.getBaseAura(player);
        double stopPercent = 0.2;
        double stopper = baseAura * stopPercent;
        if (currentAura <= stopper && this.hasBurst(entity)) {
            this.removeBurstBuffs(entity);
            this.isBursted = false;
            player.m_5661_(Component.m_237115_("stellarprism.skill.corruption_armor.not_corruption").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
        }

        // While bursting, drain current aura on every second tick (10% normal, 5% mastered) until the duration runs out
        if (this.hasBurst(entity)) {
            // armorDuration is set to 600 by onPressed and drops by one each tick, so a full burst
            // lasts 600 ticks.
            int remaining = tag.m_128451_("armorDuration");
            if (remaining > 0) {
                // Example: 1000 current aura, not mastered, gives a drain of 100.
                double drainPercent = instance.isMastered(entity) ? 0.05 : 0.1;
                double drain = currentAura * drainPercent;
                // This check runs on every burst tick with the full drain amount, even on odd
                // ticks where no aura is subtracted.
                if (SkillHelper.outOfAura(entity, drain)) {
                    this.removeBurstBuffs(entity);
                    this.isBursted = false;
                    player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                    return;
                }
                // Aura is lowered only on even remaining counts, so a full 600-tick burst
                // subtracts aura 300 times, each time a share of the aura left.
                if (remaining % 2 == 0) {
                    TensuraPlayerCapability.setAura((Player) entity, currentAura - drain);
                }
                tag.m_128405_("armorDuration", remaining - 1);
            } else {
                // Once the duration reaches zero, the burst modifiers are removed on the next tick
                // that still finds them.
                this.removeBurstBuffs(entity);
                this.isBursted = false;
                player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
            }
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {

        double currentEP = TensuraEPCapability.getEP(entity);
        double maxEP = 1000000;
        // EP is capped at 1,000,000, so the bonus can be at most 20.
        double clampedEP = Math.min(currentEP, maxEP);

        // The bonus grows 5 per full 250,000 EP: 600,000 EP gives 600000 / 250000 = 2.4, truncated
        // to 2, then times 5 = 10. Below 250,000 EP it is 0.
        int armorBonus = (int)(clampedEP / 250000) * 5;

        Player player = (Player) entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        double baseAura = TensuraPlayerCapability.getBaseAura(player);

        // With no bonus, the method returns before touching the tag or any modifier.
        if (armorBonus <= 0) {
            return;
        }

        // Store the bonus and the burst duration
        CompoundTag tag = instance.getOrCreateTag();
        // These writes come before the toggle and aura checks, so every press with a positive
        // bonus resets armorDuration to 600, even one that ends or is refused a burst.
        tag.m_128405_("onArmorBonus", (int)armorBonus);
        tag.m_128405_("armorDuration",600);

        // Bursting requires more than 20% of base aura
        double stopPercent = 0.2;
        double stopper = baseAura * stopPercent;

        // Turn the burst buffs on or off
        if (instance.isToggled() && currentAura > stopper) {
            entity.m_21011_(InteractionHand.MAIN_HAND, true);
            // Pressing again while the burst modifier is present ends the burst instead of
            // starting another, so the key works as an on/off switch.
            if (!this.hasBurst(entity)) {

                this.isBursted = true;
                player.m_5661_(Component.m_237115_("stellarprism.skill.slime.active").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),false);

                AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
                if (armor != null && armor.m_22111_(TRUE_CORRUPTION_LORD_ARMOR) == null) {
                    armor.m_22118_(new AttributeModifier(TRUE_CORRUPTION_LORD_ARMOR, "Corruption Armor Armor", (double)armorBonus, AttributeModifier.Operation.ADDITION));
                }

                // The cooldown is 360 when mastered and 180 otherwise. It is set only when a burst
                // starts.
                instance.setCoolDown(this.isMastered(instance, entity) ? 360 : 180);
                entity.m_21153_(entity.m_21233_());

                AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
                if (toughness != null && toughness.m_22111_(TRUE_CORRUPTION_LORD_ARMOR) == null) {
                    // Toughness gets half the armor bonus, for example 20 armor and 10.0 toughness
                    // at the EP cap.
                    toughness.m_22118_(new AttributeModifier(TRUE_CORRUPTION_LORD_ARMOR, "Corruption Armor Toughness", (double)armorBonus * 0.5D, AttributeModifier.Operation.ADDITION));
                }

            } else {
                this.removeBurstBuffs(entity);
                this.isBursted = false;
                player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
            }
        } else {

            // This is reached when the skill is not toggled on or aura is at or below the
            // threshold.
            player.m_5661_(Component.m_237115_("stellarprism.skill.corruption_armor.not_corruption").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
        }
    }

    // Removes the burst armor and toughness modifiers
    private void removeBurstBuffs(LivingEntity entity) {
        // Each removal is guarded against a missing attribute instance. onToggleOff, onTick and
        // onPressed all call this method.
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            armor.m_22120_(TRUE_CORRUPTION_LORD_ARMOR);
        }
        AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
        if (toughness != null) {
            toughness.m_22120_(TRUE_CORRUPTION_LORD_ARMOR);
        }
    }
}
