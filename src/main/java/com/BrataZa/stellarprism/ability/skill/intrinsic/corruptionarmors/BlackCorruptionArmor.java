/*
 * Gives certain corruption races a toggled intrinsic armor skill. Toggling on adds fixed armor and
 * toughness modifiers. While toggled, pressing the skill starts or ends a temporary burst that
 * scales with EP. Both bonuses are attribute modifiers under two fixed ids, so checks and removal
 * go through those ids. Each tick while toggled, worn armor forces the skill off; otherwise
 * mastery builds, and an active burst drains aura until its stored duration runs out, aura runs
 * short, or aura falls to a tenth of base.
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

public class BlackCorruptionArmor extends Skill {
    /**
     * Id of the burst modifier. onPressed adds it, removeBurstBuffs removes it, and isBurstActive
     * detects the burst by looking for it on the armor attribute.
     */
    protected static final UUID BLACK_CORRUPTION_ARMOR = UUID.fromString("8449b547-9edb-4ece-9122-f5f621eaa9f2");
    /**
     * Id of the standing modifier added on toggle-on and removed on toggle-off. Armor and
     * toughness are separate attributes, so each can carry this same id without clashing.
     */
    protected static final UUID BLACK_CORRUPTION_ARMOR_TOGGLE = UUID.fromString("abfd8aef-337f-4312-85bb-b72fc2d9a4a6");


    public BlackCorruptionArmor() {
        super(SkillType.INTRINSIC);
    }

    private final int numModes = 1;

    public int modes() {
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/intrinsic/black_corruption_armor.png");
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        // Toggling is allowed only for the three listed races, and only while no worn piece adds
        // armor, which matches the per-tick check that turns the skill off.
        Race playerRace = TensuraPlayerCapability.getRace(entity);

        if (playerRace != null) {
            if (playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(com.BrataZa.stellarprism.registry.StellarRaces.BLACK_CORRUPTION_ARMOR))
                    || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(com.BrataZa.stellarprism.registry.StellarRaces.CORRUPTION_CORRUPTION_LORD_RACE))
                    || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(com.BrataZa.stellarprism.registry.StellarRaces.CORRUPTION_TRUE_CORRUPTION_LORD_RACE))) {
                return !this.hasArmor(entity);
            }
        }
        return false;
    }

    /**
     * Set and cleared in step with adding and removing the burst modifier, but the burst checks in
     * this class read the modifier itself rather than this flag.
     */
    boolean isBursted = false;

    // True while this entity carries the burst armor modifier
    private boolean isBurstActive(LivingEntity entity) {
        // Uses the inherited helper on the armor attribute only; toughness carries the same id but
        // is not consulted.
        return hasAttributeApplied(entity, Attributes.f_22284_, BLACK_CORRUPTION_ARMOR.toString());
    }

    // True if any worn armor piece contributes an armor modifier
    private boolean hasArmor(LivingEntity entity) {
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor == null) return false;
        // Indexes 0 to 3 select the per-slot armor modifier ids, and the first one found returns
        // true.
        for (int i = 0; i <= 3; ++i) {
            if (armor.m_22111_(TensuraAttributeHelper.ARMOR_MODIFIER_UUID_PER_SLOT.get(i)) == null) continue;
            return true;
        }
        return false;
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        // A mastered entity gets 48 armor and 8 toughness, any other gets 40 and 7. The values are
        // fixed at toggle-on, and the presence check below keeps them from being refreshed until
        // the next toggle-on.
        double armorAmount = calculateArmor(entity, instance);
        double toughnessAmount = calculateToughness(entity, instance);

        armor = entity.m_21051_(Attributes.f_22284_);
        // Skipping when the id is already present stops a repeated toggle-on from adding a second
        // modifier with the same id.
        if (armor != null && armor.m_22111_(BLACK_CORRUPTION_ARMOR_TOGGLE) == null) {
            armor.m_22118_(
                    new AttributeModifier(BLACK_CORRUPTION_ARMOR_TOGGLE, "BlackCorruptionArmorToggle", armorAmount, AttributeModifier.Operation.ADDITION)
            );
        }

        AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
        if (toughness != null && toughness.m_22111_(BLACK_CORRUPTION_ARMOR_TOGGLE) == null) {
            toughness.m_22118_(
                    new AttributeModifier(BLACK_CORRUPTION_ARMOR_TOGGLE, "BlackCorruptionToughnessToggle", toughnessAmount, AttributeModifier.Operation.ADDITION)
            );
        }

        // With no excluded player, the sound plays at the entity's position for everyone nearby.
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_12554_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            // Ending the toggle also strips any running burst, so the burst bonus never remains
            // after the standing bonus is gone.
            armor.m_22120_(BLACK_CORRUPTION_ARMOR_TOGGLE);
            isBursted = false;
            removeBurstBuffs(entity);
        }
        AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
        if (toughness != null) {
            toughness.m_22120_(BLACK_CORRUPTION_ARMOR_TOGGLE);
            isBursted = false;
            removeBurstBuffs(entity);
            // The deactivation message is sent only in the toughness branch.
            Player player = (Player)entity;
            player.m_5661_(
                    Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                    false);
        }
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_11824_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    /**
     * Protected so a subclass can change the standing bonus; onToggleOn reads it once per
     * activation.
     */
    protected int calculateArmor(LivingEntity entity, ManasSkillInstance instance) {
        return instance.isMastered(entity) ? 48 : 40;
    }

    protected float calculateToughness(LivingEntity entity, ManasSkillInstance instance) {
        return instance.isMastered(entity) ? 8.0f : 7.0f;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Clones never tick this skill; any other entity ticks only while the skill is toggled.
        if (!(entity instanceof CloneEntity)) {
            return instance.isToggled();
        }
        return false;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();

        // Wearing armor ends the skill: the toggle is cleared and onToggleOff runs through the
        // instance, removing both modifier ids. The rest of the tick still runs afterwards.
        if (this.hasArmor(entity)) {
            if (entity instanceof Player) {
                Player player = (Player)entity;
                player.m_5661_(
                        Component.m_237110_("stellarprism.skill.req.off", new Object[]{instance.getSkill().getName()})
                                .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            }
            instance.setToggled(false);
            instance.onToggleOff(entity);
            instance.markDirty();
            isBursted = false;
        } else {
            // activatedTimes counts armor-free ticks. A mastery point comes when the count is a
            // multiple of 10, so on the first tick and then every tenth tick (counts 0, 10, 20).
            int time = tag.m_128451_("activatedTimes");
            if (time % 10 == 0) {
                this.addMasteryPoint(instance, entity);
            }
            tag.m_128405_("activatedTimes", time + 1);
        }

        Player player = (Player)entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        double baseAura = TensuraPlayerCapability.getBaseAura(player);

        // The floor is a tenth of base aura. For example, base 1000 gives 100, and a burst is cut
        // once current aura is at or below 100.
        double stopPercent = 0.1;
        double stopper = baseAura * stopPercent;

        if (currentAura <= stopper && isBurstActive(entity)) {
            removeBurstBuffs(entity);
            isBursted = false;
            player.m_5661_(
                    Component.m_237115_("stellarprism.skill.corruption_armor.not_corruption").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)),
                    false);
            player.m_5661_(
                    Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                    false);
        }

        if (isBurstActive(entity)) {
            int remaining = tag.m_128451_("armorDuration");

            if (remaining > 0) {
                // The drain is a share of current aura, not base. With 1000 aura an unmastered
                // burst takes 70 and a mastered one 30, so each drain shrinks as aura falls.
                double drainPercent = instance.isMastered(entity) ? 0.03 : 0.07;
                double drain = currentAura * drainPercent;
                // If the helper reports that the drain cannot be covered, the burst ends at once
                // and the duration is not counted down.
                if (SkillHelper.outOfAura(entity, drain)) {
                    removeBurstBuffs(entity);
                    isBursted = false;
                    player.m_5661_(
                            Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                            false);
                    return;
                }

                // Aura is charged only on even counts while the counter drops every tick, so a
                // 600-tick burst costs about 300 drains.
                if (remaining % 2 == 0) {
                    TensuraPlayerCapability.setAura((Player)entity, currentAura - drain);
                }
                tag.m_128405_("armorDuration", remaining - 1);
            } else {
                removeBurstBuffs(entity);
                isBursted = false;
                player.m_5661_(
                        Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                        false);
            }
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        double currentEP = TensuraEPCapability.getEP(entity);
        double maxEP = 400000;

        double clampedEP = Math.min(currentEP, maxEP);
        // The bonus is 4 armor per full 100000 EP, capped at 400000. For example, 250000 EP gives
        // (int)2.5 = 2, so 8 armor, and anything above 400000 gives 16.
        int armorBonus = (int)(clampedEP / 100000) * 4;

        Player player = (Player)entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        double baseAura = TensuraPlayerCapability.getBaseAura(player);

        // Below 100000 EP the bonus is 0, and the press returns without a message or any tag
        // change.
        if (armorBonus <= 0) return;

        CompoundTag tag = instance.getOrCreateTag();
        // The bonus and a fresh 600-tick duration are written before the toggle and aura checks.
        // So every press with a positive bonus resets the duration, even one that ends a burst or
        // is refused.
        tag.m_128405_("onArmorBonus", armorBonus);
        tag.m_128405_("armorDuration", 600);

        double stopPercent = 0.1;
        double stopper = baseAura * stopPercent;

        // A burst needs the skill toggled and current aura above a tenth of base; otherwise only
        // the refusal message is sent.
        if (instance.isToggled() && currentAura > stopper) {
            entity.m_21011_(InteractionHand.MAIN_HAND, true);

            // Each accepted press flips the burst: with no burst modifier present it starts one,
            // otherwise it ends the current one.
            if (!isBurstActive(entity)) {
                isBursted = true;
                player.m_5661_(
                        Component.m_237115_("stellarprism.skill.slime.active").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                        false);

                AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
                if (armor != null && armor.m_22111_(BLACK_CORRUPTION_ARMOR) == null) {
                    armor.m_22118_(new AttributeModifier(BLACK_CORRUPTION_ARMOR, "Black Corruption Armor Armor", armorBonus, AttributeModifier.Operation.ADDITION));
                }

                AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
                if (toughness != null && toughness.m_22111_(BLACK_CORRUPTION_ARMOR) == null) {
                    // Toughness is half the armor bonus; for example, 8 armor gives 4.0 toughness.
                    toughness.m_22118_(new AttributeModifier(BLACK_CORRUPTION_ARMOR, "Black Corruption Armor Toughness", armorBonus * 0.5, AttributeModifier.Operation.ADDITION));
                }
            } else {
                player.m_5661_(
                        Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                        false);
                removeBurstBuffs(entity);
                isBursted = false;
            }
        } else {
            player.m_5661_(
                    Component.m_237115_("stellarprism.skill.corruption_armor.not_corruption").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)),
                    false);
        }
    }

    /**
     * Removes the burst id from armor and toughness. Callers run it whenever a burst might be
     * active, including from onToggleOff with no burst running.
     */
    private void removeBurstBuffs(LivingEntity entity) {
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            armor.m_22120_(BLACK_CORRUPTION_ARMOR);
        }

        AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
        if (toughness != null) {
            toughness.m_22120_(BLACK_CORRUPTION_ARMOR);
        }
    }
}
