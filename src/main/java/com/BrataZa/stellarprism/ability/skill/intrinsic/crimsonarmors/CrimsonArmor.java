/*
 * A race-gated intrinsic skill that adds two separate layers of modifiers to the f_22284_ and
 * f_22285_ attributes. Toggling on adds a flat layer keyed by CRIMSON_ARMOR_TOGGLE, worth 40/7 or
 * 48/8 once mastered. onTick forces the toggle off whenever any per-slot modifier from
 * TensuraAttributeHelper is present. Pressing while toggled starts or cancels a burst layer keyed
 * by CRIMSON_ARMOR, sized from EP. onTick drains aura for the burst while counting down
 * "armorDuration" in the instance tag. onToggleOff removes both layers; the burst layer also ends
 * when aura falls to 10% of base aura or the countdown runs out.
 */
package com.BrataZa.stellarprism.ability.skill.intrinsic.crimsonarmors;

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

public class CrimsonArmor extends Skill {

    /**
     * The two UUIDs keep the toggle layer and the burst layer apart, so removing one layer never
     * touches the other.
     */
    protected static final UUID CRIMSON_ARMOR = UUID.fromString("1448fa10-fc82-42c7-84f0-ab9252a09706");
    protected static final UUID CRIMSON_ARMOR_TOGGLE = UUID.fromString("100c2959-17d7-410b-a340-e5a344f361bc");

    public CrimsonArmor() {
        super(Skill.SkillType.INTRINSIC);
    }

    private final int numModes = 1;

    public int modes() {
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/intrinsic/crimson_armor.png");
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        // A null race or any race other than these four registry entries returns false. For the
        // four listed races, toggling is allowed only while hasArmor finds no slot modifier.
        if (playerRace != null && (playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CRIMSON_ARMOR_RACE))|| playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.BLACK_CRIMSON_ARMOR_RACE)) || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CRIMSON_TRUE_CORRUPTION_LORD_RACE)) || playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CRIMSON_CORRUPTION_LORD_RACE)))){
            return !hasArmor(entity);
        }
        return false;
    }

    boolean isBursted = false;

    /**
     * Looks up slot indices 0 to 3 of TensuraAttributeHelper.ARMOR_MODIFIER_UUID_PER_SLOT on
     * f_22284_, and a single hit returns true. A missing attribute counts as no armor.
     */
    private boolean hasArmor(LivingEntity entity) {
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor == null) return false;
        for (int i = 0; i <= 3; i++) {
            if (armor.m_22111_(TensuraAttributeHelper.ARMOR_MODIFIER_UUID_PER_SLOT.get(i)) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Burst state comes from whether the CRIMSON_ARMOR modifier is present on the entity, not from
     * a field.
     */
    private boolean isBurstActive(LivingEntity entity) {
        return hasAttributeApplied(entity, Attributes.f_22284_, CRIMSON_ARMOR.toString());
    }

    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        AttributeInstance attribute = entity.m_21051_(Attributes.f_22284_);
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        double armorAmount = this.calculateArmor(entity, instance);
        double toughnessAmount = this.calculateToughness(entity, instance);

        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        // The presence check keeps a repeated onToggleOn from adding a second modifier under the
        // same UUID.
        if (armor != null && armor.m_22111_(CRIMSON_ARMOR_TOGGLE) == null) {
            armor.m_22118_(new AttributeModifier(CRIMSON_ARMOR_TOGGLE, "CrimsonArmorToggle", armorAmount, AttributeModifier.Operation.ADDITION));
        }

        AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
        if (toughness != null && toughness.m_22111_(CRIMSON_ARMOR_TOGGLE) == null) {
            toughness.m_22118_(new AttributeModifier(CRIMSON_ARMOR_TOGGLE, "CrimsonToughnessToggle", toughnessAmount, AttributeModifier.Operation.ADDITION));
        }

        entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12554_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Removes the toggle modifier and then any burst modifiers, so a burst never outlives the base
     * layer. The deactivate message is sent only in the f_22285_ branch, which casts entity to
     * Player.
     */
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            armor.m_22120_(CRIMSON_ARMOR_TOGGLE);
            isBursted = false;
            removeBurstBuffs(entity);
        }
        AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
        if (toughness != null) {
            toughness.m_22120_(CRIMSON_ARMOR_TOGGLE);
            isBursted = false;
            removeBurstBuffs(entity);
            Player player = (Player) entity;
            player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
        }

        entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11824_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Flat toggle bonus is 48 when mastered, else 40; it is returned as int but used as a double
     * modifier amount.
     */
    protected int calculateArmor(LivingEntity entity, ManasSkillInstance instance) {
        return instance.isMastered(entity) ? 48 : 40;
    }

    protected float calculateToughness(LivingEntity entity, ManasSkillInstance instance) {
        return instance.isMastered(entity) ? 8.0F : 7.0F;
    }

    /**
     * Clones never tick; for other entities ticking follows the toggle state, so onTick runs only
     * while the skill is on.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof CloneEntity) {
            return false;
        } else {
            return instance.isToggled();
        }
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
       CompoundTag tag = instance.getOrCreateTag();

       // When slot modifiers are present, the skill forces itself off from inside the tick, which
       // strips the toggle layer through onToggleOff. Mastery is not counted for that call.
       if (hasArmor(entity)){
           if (entity instanceof Player player){
               player.m_5661_(Component.m_237110_("stellarprism.skill.req.off", instance.getSkill().getName()).m_130948_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
           }
           instance.setToggled(false);
           instance.onToggleOff(entity);
           instance.markDirty();
           isBursted = false;
       } else {
           // A mastery point is granted when the stored count is a multiple of 10 (0, 10, 20,
           // ...), so the first counted tick already grants one. The count lives in the instance
           // tag and is never reset here.
           int time = tag.m_128451_("activatedTimes");
           if (time % 10 == 0){
               this.addMasteryPoint(instance, entity);
           }
           tag.m_128405_("activatedTimes", time + 1);
       }

        Player player = (Player) entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        double baseAura = TensuraPlayerCapability.getBaseAura(player);

        double stopPercent = 0.1;   // 10% de aura mínima permitida
        // Example: a baseAura of 5000 gives a stopper of 500, so an active burst is dropped at 500
        // aura or below.
        double stopper = baseAura * stopPercent;

        if (currentAura <= stopper) {
            if (isBurstActive(entity)) {
                removeBurstBuffs(entity);
                isBursted = false;
                player.m_5661_(Component.m_237115_("stellarprism.skill.crimson_armor.not_crimson").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
            }
        }

        // This runs after the low-aura check, so a burst removed there skips this block in the
        // same call.
        if (isBurstActive(entity)) {

            int remaining = tag.m_128451_("armorDuration");
            if (remaining > 0) {

                // Drain scales with current aura, not base aura: at 1000 aura it is 30 unmastered
                // or 15 mastered.
                double drainPercent = instance.isMastered(entity) ? 0.015 : 0.03;
                double drain = currentAura * drainPercent;

                // If outOfAura reports true for the drain, the burst ends and the method returns
                // before the countdown changes.
                if (SkillHelper.outOfAura(entity, drain)){
                    removeBurstBuffs(entity);
                    isBursted = false;
                    player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                    return;
                }

                // Aura is only subtracted on even countdown values. Starting from 600, it is taken
                // on 300 of the 600 calls (600, 598, ..., 2).
                if (remaining % 2 == 0) {
                    TensuraPlayerCapability.setAura((Player) entity, currentAura - drain);
                }
                tag.m_128405_("armorDuration", remaining - 1);
            } else {
                removeBurstBuffs(entity);
                isBursted = false;
                player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
            }
       }

    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {

        double currentEP  = TensuraEPCapability.getEP(entity);
        double maxEP     = 200_000;
        double clampedEP = Math.min(currentEP, maxEP);
        // The bonus is 3 for each full 50,000 EP, with EP capped at 200,000. For example, 130,000
        // EP gives 2*3 = 6 armor and 3 toughness, and 250,000 is clamped to give 12 and 6. Below
        // 50,000 EP the result is 0 and the press returns early.
        int armorBonus = ((int)(clampedEP / 50_000)) * 3;
        Player player = (Player) entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        double baseAura = TensuraPlayerCapability.getBaseAura(player);

        if (armorBonus <= 0){
            return;
        }

        // The bonus and a fresh 600 countdown are written before the toggle and aura checks. So a
        // press that fails or cancels a burst still resets the countdown.
        CompoundTag tag = instance.getOrCreateTag();
        tag.m_128405_("onArmorBonus", armorBonus);
        tag.m_128405_("armorDuration", 600);
        double stopPercent = 0.1;
        double stopper = baseAura * stopPercent;

        // A burst needs the toggle layer on and aura above 10% of base aura; otherwise only the
        // red message is sent.
        if (instance.isToggled() && currentAura > stopper) {

            entity.m_21011_(InteractionHand.MAIN_HAND, true);
            // Each successful press flips the burst: it is applied when the CRIMSON_ARMOR modifier
            // is absent and removed when it is present.
            if (!isBurstActive(entity)){
                isBursted = true;
                player.m_5661_(Component.m_237115_("stellarprism.skill.slime.active").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
                if (armor != null && armor.m_22111_(CRIMSON_ARMOR) == null) {
                    armor.m_22118_(new AttributeModifier(CRIMSON_ARMOR, "Crimson Armor Armor", armorBonus, AttributeModifier.Operation.ADDITION));
                }

                AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
                if (toughness != null && toughness.m_22111_(CRIMSON_ARMOR) == null) {
                    // Toughness gets half the armor bonus, so 6 armor pairs with 3 toughness.
                    toughness.m_22118_(new AttributeModifier(CRIMSON_ARMOR, "Crimson Armor Toughness", armorBonus * 0.5, AttributeModifier.Operation.ADDITION));
                }
            } else {
                player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                removeBurstBuffs(entity);
                isBursted = false;
            }

        } else {
            player.m_5661_(Component.m_237115_("stellarprism.skill.corruption_armor.not_corruption").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
        }

    }

    /**
     * Removes only the CRIMSON_ARMOR modifiers and leaves the toggle layer in place. It is called
     * whether or not a burst currently exists.
     */
    private void removeBurstBuffs(LivingEntity entity) {
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if (armor != null) {
            armor.m_22120_(CRIMSON_ARMOR);
        }
        AttributeInstance toughness = entity.m_21051_(Attributes.f_22285_);
        if (toughness != null) {
            toughness.m_22120_(CRIMSON_ARMOR);
        }
    }
}
