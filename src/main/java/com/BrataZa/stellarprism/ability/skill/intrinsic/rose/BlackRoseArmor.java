/*
 * Gives a fixed set of races an intrinsic toggle skill that puts flat modifiers on two attributes
 * while it is on, plus a temporary burst that drains aura and stacks on top. Toggling on adds
 * fixed toggle modifiers. onTick gives a mastery point every tenth tick, forces the skill off when
 * any per-slot equipment armor modifier appears, and counts down the burst duration kept in the
 * instance tag. onPressed sizes the burst from EP and adds or removes it. Toggle and burst
 * modifiers use separate UUIDs, so removeBurstBuffs can strip the burst alone.
 */
package com.BrataZa.stellarprism.ability.skill.intrinsic.rose;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

public class BlackRoseArmor extends Skill {

    /**
     * UUID of the burst modifiers added by onPressed; hasBurst tests for it and removeBurstBuffs
     * removes it from both attributes.
     */
    protected static final UUID BLACK_ROSE_ARMOR = UUID.fromString("1b1e392f-1d1d-435f-9401-21fed71708d0");
    /**
     * UUID of the toggle modifiers; one UUID serves both attributes because each attribute
     * instance keys its own modifiers.
     */
    protected static final UUID BLACK_ROSE_ARMOR_TOGGLE = UUID.fromString("203f1e3f-ce7a-4b49-9e91-ef46231e9f82");
    /**
     * Returned by modes, so the skill has a single mode.
     */
    private final int numModes = 1;

    public BlackRoseArmor() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public int modes() {
        return this.numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/intrinsic/black_rose_armor.png");
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        // The condition reads as null, or none of the four listed races, so only those four races
        // can toggle, and then only when hasArmor finds no equipment armor.
        if (playerRace == null || !playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.BLACK_ROSE_ARMOR))
                && !playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ROSE_TRUE_CORRUPTION_LORD_RACE))
                && !playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ROSE_CORRUPTION_LORD_RACE))
                && !playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ULTIMATE_EMPRESS))) {
            return false;
        } else {
            // Check if THEIR SELF has armor
            return !this.hasArmor(entity);
        }
    }

    /**
     * Set true when a burst is added and reset to false wherever burst modifiers are removed;
     * being an instance field, it is shared by every entity this skill object serves.
     */
    boolean isBursted = false;

    // True while this entity carries the burst armor modifier
    private boolean hasBurst(LivingEntity entity) {
        // Looks up the burst modifier by its UUID string on the armor attribute.
        return hasAttributeApplied(entity, Attributes.f_22284_, BLACK_ROSE_ARMOR.toString());
    }

    @Override
    public void onBeingDamaged(final ManasSkillInstance instance, final LivingAttackEvent event) {
        // Dodging applies only to an event not already canceled, for a victim who has mastered the
        // skill and has it toggled on.
        if (!event.isCanceled() && instance.isMastered(event.getEntity()) && instance.isToggled()) {
            DamageSource damageSource = event.getSource();
            // Damage sources flagged by either of these two checks are never dodged.
            if (!damageSource.m_19378_() && !damageSource.m_19387_()) {
                // Only a living source entity can be dodged; the roll uses that attacker's random
                // source.
                Entity source = damageSource.m_7640_();
                if (source instanceof LivingEntity) {
                    LivingEntity entity = (LivingEntity)source;
                    double probability = 0.1;
                    // The negated comparison fires when the roll is below 0.1: a roll of 0.05
                    // dodges, a roll of 0.1 or more does not.
                    if (!(entity.m_217043_().m_188500_() >= probability)) {
                        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                SoundEvents.f_12318_, SoundSource.PLAYERS, 2.0F, 1.0F);
                        // The cancel is undone when SkillUtils.canNegateDodge allows the attacker
                        // through, but the sound has already played.
                        event.setCanceled(true);
                        if (SkillUtils.canNegateDodge(entity, damageSource)) {
                            event.setCanceled(false);
                        }

                    }
                }
            }
        }
    }

    /**
     * A null attribute counts as no armor; otherwise the four per-slot modifier UUIDs for slots 0
     * to 3 are checked and any hit counts.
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
            AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);

            // calculateArmor and calculateToughness are protected, so subclasses can resize the
            // toggle bonus; the int armor value is widened to double.
            double armorAmount = (double)this.calculateArmor(entity, instance);
            double toughnessAmount = this.calculateToughness(entity, instance);

            // Adding only when the UUID is absent means a repeated toggle-on leaves a single
            // modifier.
            if (armor != null && armor.m_22111_(BLACK_ROSE_ARMOR_TOGGLE) == null) {
                armor.m_22118_(new AttributeModifier(BLACK_ROSE_ARMOR_TOGGLE, "BlackRoseArmorToggle", armorAmount, AttributeModifier.Operation.ADDITION));
            }

            AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
            if (toughness != null && toughness.m_22111_(BLACK_ROSE_ARMOR_TOGGLE) == null) {
                toughness.m_22118_(new AttributeModifier(BLACK_ROSE_ARMOR_TOGGLE, "BlackRoseToughnessToggle", toughnessAmount, AttributeModifier.Operation.ADDITION));
            }

            entity.m_9236_()
                    .m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12554_, SoundSource.PLAYERS, 1.0F, 1.0F);

    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        // Both branches remove the toggle modifier and the burst modifiers, so turning off always
        // ends a running burst as well.
        AttributeInstance armor = (AttributeInstance)entity.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            armor.m_22120_(BLACK_ROSE_ARMOR_TOGGLE);
            isBursted = false;
            this.removeBurstBuffs(entity);
        }

        AttributeInstance toughness = (AttributeInstance)entity.m_21051_(Attributes.f_22285_);
        if (toughness != null) {
            toughness.m_22120_(BLACK_ROSE_ARMOR_TOGGLE);
            isBursted = false;
            this.removeBurstBuffs(entity);


            // The deactivation message goes to the entity as a Player.
            Player player = (Player)entity;
            player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
        }

        // The sound plays whether or not either attribute exists.
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_11824_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Fixed toggle bonus: 48 armor and 8.0 toughness.
     */
    protected int calculateArmor(LivingEntity entity, ManasSkillInstance instance) {
        return 48;
    }

    protected float calculateToughness(LivingEntity entity, ManasSkillInstance instance) {
        return 8.0F;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Ticking runs only while toggled and never for clone entities.
        return !(entity instanceof CloneEntity) ? instance.isToggled() : false;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        final CompoundTag tag = instance.getOrCreateTag();
        // Equipment armor ends the skill: the message is sent, the toggle is cleared, onToggleOff
        // runs through the instance, and markDirty flags the change. The tick counter does not
        // advance on this path.
        if (this.hasArmor(entity)) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237110_("stellarprism.skill.req.off", new Object[]{instance.getSkill().getName()})
                        .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            }

            instance.setToggled(false);
            instance.onToggleOff(entity);
            instance.markDirty();
            isBursted = false; // Reset if toggled off
        } else {

            // A missing "activatedTimes" reads as 0, so mastery points come at counts 0, 10, 20
            // and so on, with the first on the very first tick.
            int time = tag.m_128451_("activatedTimes");
            if (time % 10 == 0) {
                this.addMasteryPoint(instance, entity);
            }

            tag.m_128405_("activatedTimes", time + 1);
        }

        // The aura checks below run every tick, including one that just forced the skill off.
        Player player = (Player)entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        double baseAura = TensuraPlayerCapability.getBaseAura(player);
        double stopPercent = 0.1;
        // For example, a base aura of 1000 gives a floor of 100; at current aura 100 or less, an
        // active burst ends.
        double stopper = baseAura * stopPercent;

        // If aura too low, remove burst buffs
        if (currentAura <= stopper && this.hasBurst(entity)) {
            this.removeBurstBuffs(entity);
            isBursted = false;
            player.m_5661_(Component.m_237115_("stellarprism.skill.rose_armor.not_rose")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
        }

        // Handle burst buff duration and aura drain
        if (this.hasBurst(entity)) {
            // "armorDuration" holds the burst ticks left; onPressed sets it to 600.
            int remaining = tag.m_128451_("armorDuration");

            if (remaining > 0) {
                // The drain is a share of current aura, not base aura: 1000 aura costs 70
                // unmastered or 35 mastered.
                double drainPercent = instance.isMastered(entity) ? 0.035 : 0.07;
                double drain = currentAura * drainPercent;

                // When SkillHelper.outOfAura reports too little aura, the burst ends and the
                // counter is not decremented.
                if (SkillHelper.outOfAura(entity, drain)) {
                    this.removeBurstBuffs(entity);
                    isBursted = false;
                    player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate")
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                } else {
                    // Aura is taken only on even counts while the counter drops every tick. From
                    // 600, the drain hits 600, 598, down to 2, so 300 drains over 30 seconds.
                    if (remaining % 2 == 0) {
                        TensuraPlayerCapability.setAura((Player) entity, currentAura - drain);
                    }
                    tag.m_128405_("armorDuration", remaining - 1);
                }
            } else {
                // A counter at zero ends the burst.
                this.removeBurstBuffs(entity);
                isBursted = false;
                player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
            }
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        double currentEP = TensuraEPCapability.getEP(entity);
        // EP above 1,000,000 is treated as 1,000,000, so the burst tops out at 6 * 5 = 30.
        double maxEP = 1_000_000D;
        double clampedEP = Math.min(currentEP, maxEP);

        // Burst armor grows with EP, up to the cap
        int armorBonus = 6 * ((int)(clampedEP / 200_000));
        Player player = (Player) entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        double baseAura = TensuraPlayerCapability.getBaseAura(player);

            // armorBonus is 6 times the whole 200,000-EP steps: EP 450,000 gives 2 steps, so 12.
            // Below 200,000 it is 0, and the press returns before touching the tag.
            if (armorBonus <= 0) return;

        CompoundTag tag = instance.getOrCreateTag();
        // Both tag writes happen before the toggle and aura check, so even a refused or removing
        // press restarts the 600-tick countdown.
        tag.m_128405_("onArmorBonus", armorBonus);
        tag.m_128405_("armorDuration", 20 * 30); // 30 seconds

        double stopPercent = 0.1;
        double stopper = baseAura * stopPercent;

        // A press needs the skill toggled on and current aura above 10% of base aura.
        if (instance.isToggled() && currentAura > stopper) {

            // Swings the main hand as visible feedback for the press.
            entity.m_21011_(InteractionHand.MAIN_HAND, true);
            // The press works as a switch: with no burst it adds one, with a burst it removes it.
            if(!this.hasBurst(entity)) {
                isBursted = true;
                player.m_5661_(Component.m_237115_("stellarprism.skill.slime.active")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
                if (armor != null && armor.m_22111_(BLACK_ROSE_ARMOR) == null) {
                    armor.m_22118_(new AttributeModifier(BLACK_ROSE_ARMOR,
                            "Black Rose Armor Armor", (double) armorBonus, AttributeModifier.Operation.ADDITION));
                }

                AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
                if (toughness != null && toughness.m_22111_(BLACK_ROSE_ARMOR) == null) {
                    // Toughness gets half the armor bonus, e.g. armor 12 gives toughness 6.0.
                    toughness.m_22118_(new AttributeModifier(BLACK_ROSE_ARMOR,
                            "Black Rose Armor Toughness", (double)(armorBonus * 0.5), AttributeModifier.Operation.ADDITION));
                }
            } else {
                player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                this.removeBurstBuffs(entity);
                isBursted = false;
            }
        } else {
            // Reached when the skill is not toggled on or aura is at or below the 10% floor.
            player.m_5661_(Component.m_237115_("stellarprism.skill.corruption_armor.not_corruption")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
        }


    }

    // Utility: remove only burst buffs
    private void removeBurstBuffs(LivingEntity entity) {
        // Only the burst UUID is removed, so the toggle modifiers stay until onToggleOff.
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            armor.m_22120_(BLACK_ROSE_ARMOR);
        }

        AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
        if (toughness != null) {
            toughness.m_22120_(BLACK_ROSE_ARMOR);
        }
    }
}
