/*
 * Gives a wider set of corruption races a toggled armor skill. The standing modifiers are smaller
 * than the black variant's, and the burst drains less. Toggle-on adds a fixed armor and toughness
 * modifier; while toggled, a press starts or ends an EP-scaled burst stored as a second modifier
 * id. Ticking ends the skill if armor is worn, earns mastery otherwise, and counts a burst down
 * while draining aura. The burst also ends when aura runs short or drops to a tenth of base.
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

public class CorruptionArmor extends Skill {

    private final int numModes = 1;

    public int modes() {
        return numModes;
    }

    public CorruptionArmor() {
        super(SkillType.INTRINSIC);
    }

    /**
     * Burst modifier id, added by onPressed, removed by removeBurstBuffs and detected by hasBurst.
     */
    protected static final UUID CORRUPTION_ARMOR = UUID.fromString("ee9ef4ed-4887-4b95-a1e0-4eea388de4e4");
    /**
     * Standing modifier id for toggle-on. It is used on both armor and toughness, which are
     * separate attributes, so the ids do not collide.
     */
    protected static final UUID CORRUPTION_ARMOR_TOGGLE = UUID.fromString("1a4fdf82-cbfc-4870-83f0-892a6a21b2b6");

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        Race playerRace = TensuraPlayerCapability.getRace(entity);

        if (playerRace != null) {
            // Five races qualify, and toggling is also refused while any worn piece adds armor.
            if (playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(com.BrataZa.stellarprism.registry.StellarRaces.CORRUPTION_ARMOR))
                    || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(com.BrataZa.stellarprism.registry.StellarRaces.FULL_CORRUPTION_ARMOR))
                    || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(com.BrataZa.stellarprism.registry.StellarRaces.BLACK_CORRUPTION_ARMOR))
                    || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(com.BrataZa.stellarprism.registry.StellarRaces.CORRUPTION_CORRUPTION_LORD_RACE))
                    || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(com.BrataZa.stellarprism.registry.StellarRaces.CORRUPTION_TRUE_CORRUPTION_LORD_RACE))) {
                return !this.hasArmor(entity);
            }
        }
        return false;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/intrinsic/corruption_armor.png");
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Clones are excluded, and other entities tick only while toggled.
        if (!(entity instanceof CloneEntity)) {
            return instance.isToggled();
        }
        return false;
    }

    /**
     * Kept in step with the burst modifier, though hasBurst checks the modifier directly.
     */
    boolean isBursted = false;

    // True if any worn armor piece contributes an armor modifier
    private boolean hasArmor(LivingEntity entity) {
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor == null) return false;
        // Slot indexes 0 to 3 pick the per-slot armor modifier ids; finding any one returns true.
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
        // Mastered entities get 24 armor and 4 toughness, others 20 and 2.5. Because of the
        // presence checks below, the values are set only when each modifier is first added.
        double armorAmount = calculateArmor(entity, instance);
        double toughnessAmount = calculateToughness(entity, instance);

        armor = entity.m_21051_(Attributes.f_22284_);
        // The presence check stops a repeated toggle-on from stacking a second modifier under this
        // id.
        if (armor != null && armor.m_22111_(CORRUPTION_ARMOR_TOGGLE) == null) {
            armor.m_22118_(
                    new AttributeModifier(CORRUPTION_ARMOR_TOGGLE, "CorruptionArmorToggle", armorAmount, AttributeModifier.Operation.ADDITION)
            );
        }

        AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
        if (toughness != null && toughness.m_22111_(CORRUPTION_ARMOR_TOGGLE) == null) {
            toughness.m_22118_(
                    new AttributeModifier(CORRUPTION_ARMOR_TOGGLE, "CorruptionToughnessToggle", toughnessAmount, AttributeModifier.Operation.ADDITION)
            );
        }

        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_12554_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            // Turning the skill off removes any burst as well, so the burst cannot outlast the
            // standing bonus.
            armor.m_22120_(CORRUPTION_ARMOR_TOGGLE);
            isBursted = false;
            removeBurstBuffs(entity);
        }
        AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
        if (toughness != null) {
            toughness.m_22120_(CORRUPTION_ARMOR_TOGGLE);
            isBursted = false;
            removeBurstBuffs(entity);
            // The message is sent only inside the toughness branch.
            Player player = (Player)entity;
            player.m_5661_(
                    Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                    false);
        }
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_11824_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    protected int calculateArmor(LivingEntity entity, ManasSkillInstance instance) {
        return instance.isMastered(entity) ? 24 : 20;
    }

    protected float calculateToughness(LivingEntity entity, ManasSkillInstance instance) {
        return instance.isMastered(entity) ? 4.0f : 2.5f;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();

        // Armor worn while toggled turns the skill off through the instance. The aura checks below
        // still run on the same tick.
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
            // One mastery point per ten armor-free ticks, given when the counter is 0, 10, 20 and
            // so on.
            int time = tag.m_128451_("activatedTimes");
            if (time % 10 == 0) {
                this.addMasteryPoint(instance, entity);
            }
            tag.m_128405_("activatedTimes", time + 1);
        }

        Player player = (Player)entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        double baseAura = TensuraPlayerCapability.getBaseAura(player);
        double stopPercent = 0.1;
        // The floor is 10% of base aura; for example, base 500 gives 50, and a burst stops once
        // current aura is at or below 50.
        double stopper = baseAura * stopPercent;

        if (currentAura <= stopper && hasBurst(entity)) {
            removeBurstBuffs(entity);
            isBursted = false;
            player.m_5661_(
                    Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                    false);
            player.m_5661_(
                    Component.m_237115_("stellarprism.skill.corruption_armor.not_corruption").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)),
                    false);
        }

        if (hasBurst(entity)) {
            int remaining = tag.m_128451_("armorDuration");

            if (remaining > 0) {
                // Drain is 2% of current aura, or 1% when mastered; for example, 1000 aura loses
                // 20 or 10.
                double drainPercent = instance.isMastered(entity) ? 0.01 : 0.02;
                double drain = currentAura * drainPercent;
                // Unlike the timeout and floor cases, running short of aura ends the burst with no
                // message.
                if (SkillHelper.outOfAura(entity, drain)) {
                    removeBurstBuffs(entity);
                    isBursted = false;
                    return;
                }

                // Charging only on even counts means a 600-tick burst drains about 300 times.
                if (remaining % 2 == 0) {
                    TensuraPlayerCapability.setAura((Player)entity, currentAura - drain);
                }
                tag.m_128405_("armorDuration", remaining - 1);
            } else {
                // A duration of 0 ends the burst.
                player.m_5661_(
                        Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                        false);
                removeBurstBuffs(entity);
                isBursted = false;
            }
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        double currentEP = TensuraEPCapability.getEP(entity);
        double maxEP = 300000;

        double clampedEP = Math.min(currentEP, maxEP);
        // The bonus is 2 armor per full 100000 EP, capped at 300000. For example, 150000 EP gives
        // (int)1.5 = 1, so 2 armor, and 300000 or more gives 6.
        int armorBonus = (int)(clampedEP / 100000) * 2;

        Player player = (Player)entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        double baseAura = TensuraPlayerCapability.getBaseAura(player);

        // With under 100000 EP the bonus is 0, so the press ends here silently.
        if (armorBonus <= 0) return;

        CompoundTag tag = instance.getOrCreateTag();
        // The duration is reset to 600 on every press with a positive bonus, before the toggle and
        // aura checks decide whether the press starts, ends or is refused.
        tag.m_128405_("onArmorBonus", armorBonus);
        tag.m_128405_("armorDuration", 600);

        double stopPercent = 0.1;
        double stopper = baseAura * stopPercent;


        // Requires the toggle and aura above the floor; a press that fails either check gets only
        // the red refusal message.
        if (instance.isToggled() && currentAura > stopper) {
            entity.m_21011_(InteractionHand.MAIN_HAND, true);

            // Presses alternate: with no burst present one starts, otherwise the running one is
            // removed.
            if (!hasBurst(entity)) {
                isBursted = true;
                player.m_5661_(
                        Component.m_237115_("stellarprism.skill.slime.active").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                        false);

                AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
                if (armor != null && armor.m_22111_(CORRUPTION_ARMOR) == null) {
                    armor.m_22118_(new AttributeModifier(CORRUPTION_ARMOR, "Corruption Armor Armor", armorBonus, AttributeModifier.Operation.ADDITION));
                }

                AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
                if (toughness != null && toughness.m_22111_(CORRUPTION_ARMOR) == null) {
                    // Toughness gets half the armor bonus; for example, 6 armor gives 3.0.
                    toughness.m_22118_(new AttributeModifier(CORRUPTION_ARMOR, "Corruption Armor Toughness", armorBonus * 0.5, AttributeModifier.Operation.ADDITION));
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
     * Removes the burst id from both attributes. It is called whenever a burst may be running,
     * including from onToggleOff.
     */
    private void removeBurstBuffs(LivingEntity entity) {
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            armor.m_22120_(CORRUPTION_ARMOR);
        }

        AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
        if (toughness != null) {
            toughness.m_22120_(CORRUPTION_ARMOR);
        }
    }

    // True while this entity carries the burst armor modifier
    private boolean hasBurst(LivingEntity entity) {
        // Looks only at the armor attribute, where the burst id is added alongside toughness.
        return hasAttributeApplied(entity, Attributes.f_22284_, CORRUPTION_ARMOR.toString());
    }
}
