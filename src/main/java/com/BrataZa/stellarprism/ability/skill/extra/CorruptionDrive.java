/*
 * Implements a toggleable extra skill that grows a flat additive attribute bonus in steps as a
 * player's EP rises. Every other onTick call checks EP against the next multiple of 100000 and,
 * when it is reached, sets a canBoost flag. onPressed spends that flag to raise boostLevel by one,
 * up to 10. Toggling on turns boostLevel into a modifier of 25 plus 10 per level, capped at 125,
 * and toggling off removes it by its UUID. The progress that persists lives in the instance's
 * CompoundTag under boostLevel, lastMilestone, canBoost, print and activatedTimes.
 */
package com.BrataZa.stellarprism.ability.skill.extra;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.entity.human.CloneEntity;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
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

import org.jetbrains.annotations.NotNull;

public class CorruptionDrive extends Skill {
    /**
     * This fixed UUID lets onToggleOn detect a modifier that already exists and lets onToggleOff
     * remove exactly this one.
     */
    protected static final UUID CORRUPTION_DRIVE_ARMOR = UUID.fromString("5e6fe67e-4a06-11ee-be56-0242bc121112");
    private static final int MAX_BOOST_LEVEL = 10;
    /**
     * 25 + 10 * 10 = 125, the amount reached at the top boost level.
     */
    private static final int MAX_ARMOR = 25 + MAX_BOOST_LEVEL * 10;
    private static final int EP_THRESHOLD_INCREMENT = 100000;
    private int lastMilestone;
    private boolean canBoost;
    private double nextThreshold;
    private int armorBoost;
    private int armorAmount;
    private static final int baseArmor = 25;
    private int totalArmor;
    private boolean print;
    /**
     * Reads boostLevel from the tag and stores the result in armorAmount, which onToggleOn reads
     * right after the call. For example, boostLevel 3 gives 30 + 25 = 55, and any level above 10
     * is clamped to 125.
     */
    protected void calculateArmor(LivingEntity entity, ManasSkillInstance instance){
        CompoundTag tag = instance.getOrCreateTag();
        this.armorBoost = tag.m_128451_("boostLevel") * 10;
        this.armorAmount = this.armorBoost + baseArmor;
        if(this.armorAmount > CorruptionDrive.MAX_ARMOR){
            this.armorAmount = CorruptionDrive.MAX_ARMOR;
        }
    }
    public CorruptionDrive() {super(SkillType.EXTRA);}
    private final int numModes = 1;
    public int modes() {return numModes;}
    @Override
    public ResourceLocation getSkillIcon() {return new ResourceLocation("stellarprism", "textures/skill/extra/corruption_drive.png");}
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        // Both directions return the current mode (1 maps to 1, anything else to itself), so
        // cycling never moves off the mode the instance already has.
        if (reverse)
            return instance.getMode() == 1 ? 1 : instance.getMode();
        else
            return instance.getMode() == 1 ? 1 : instance.getMode();
    }

    @Override
    public Component getModeName(int curMode) {
        MutableComponent name;
        switch (curMode)
        {
            // Only mode 1 has a name; every other index gets an empty component.
            case 1:
                name = Component.m_237115_("stellarprism.skill.mode.corruption_drive.boost");
                break;
            default:
                name = Component.m_237119_();
                break;
        }
        return name;
    }

    @Override
    public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        // Majin status and the reset of boostLevel to 0 happen only for a non-negative mastery on
        // a non-temporary instance.
        if(!(instance.getMastery() < 0) && !instance.isTemporarySkill()) {
            if (!TensuraEPCapability.isMajin(entity)) {
                TensuraEPCapability.setMajin(entity, true);
            }
            CompoundTag tag = instance.getOrCreateTag();
            tag.m_128405_("boostLevel", 0);
        }
    }
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Clone entities never tick this skill, so they never gain mastery or milestones from it.
        return !(entity instanceof CloneEntity);
    }
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        // activatedTimes counts every onTick call and is written back at the end. As a result, the
        // mastery and milestone work below runs only on counts 0, 2, 4 and so on, which is every
        // other call.
        int time = tag.m_128451_("activatedTimes");
        Player player = entity instanceof Player ? (Player)entity : null;

        if (time % 2 == 0) {
            this.addMasteryPoint(instance, entity);
            // EP milestones are tracked only for players, which also keeps player non-null in the
            // message branch below.
            if (entity instanceof Player) {
                double currentEP = TensuraEPCapability.getEP((Player)entity);

                // Once boostLevel reaches 10, no new milestones are recorded.
                if (tag.m_128451_("boostLevel") < MAX_BOOST_LEVEL) {
                    // A boost becomes available each time EP passes the next multiple of the increment
                    nextThreshold = (tag.m_128451_("lastMilestone") + 1) * EP_THRESHOLD_INCREMENT;

                    // Each even tick can advance lastMilestone by at most one. For example,
                    // starting from lastMilestone 0 with 350000 EP, the thresholds 100000, 200000
                    // and 300000 are passed on three even ticks in a row, leaving lastMilestone at
                    // 3 and canBoost true. A single press then spends only one boost.
                    if (currentEP >= nextThreshold) {
                        tag.m_128379_("canBoost", true);
                        tag.m_128405_("lastMilestone", tag.m_128451_("lastMilestone") + 1);
                        // print stays false until onPressed spends a boost. After that, only the
                        // next milestone sends the chat notice, and the flag is then cleared.
                        if(tag.m_128471_("print")) {
                            player.m_5661_(Component.m_237110_("stellarprism.skill.corruption_drive.boost", new Object[]{instance.getSkill().getName()})
                                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_PURPLE)), false);
                            tag.m_128379_("print", false);
                        }
                    }
                }
            }
        }
        tag.m_128405_("activatedTimes", time + 1);
    }
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        // The 5-tick cooldown is set on every press, even when no boost is available.
        instance.setCoolDown(5);
        // A boost needs a pending milestone and a level below 10. Spending it clears canBoost and
        // sets print so that the next milestone is announced.
        if(tag.m_128471_("canBoost") && tag.m_128451_("boostLevel") < MAX_BOOST_LEVEL) {
            tag.m_128405_("boostLevel", tag.m_128451_("boostLevel") + 1);
            tag.m_128379_("canBoost", false);
            tag.m_128379_("print", true);
            entity.m_21011_(InteractionHand.MAIN_HAND, true);
            entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 0.8F);
        }
    }
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        // The modifier is added only if none with this UUID exists, so its amount is fixed at
        // toggle-on time. Boosts gained while the skill is on take effect only after toggling off
        // and on again.
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        calculateArmor(entity, instance);
        if (armor != null && armor.m_22111_(CORRUPTION_DRIVE_ARMOR) == null) {
            armor.m_22118_(new AttributeModifier(CORRUPTION_DRIVE_ARMOR, "CorruptionDriveArmor", armorAmount, AttributeModifier.Operation.ADDITION));
        }
    }
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        AttributeInstance armor = entity.m_21051_(Attributes.f_22284_);
        if(armor != null) {
            armor.m_22120_(CORRUPTION_DRIVE_ARMOR);
        }
    }
}
