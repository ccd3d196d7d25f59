/*
 * Defines an ultimate skill that can be toggled, has four modes chosen by scrolling, and ticks
 * only for a toggled holder that is not a clone. Pressing in mode 1 advances a power step from 1
 * to 14, keeps it in the holder's persistent data under "modeV", announces it, and writes a
 * matching cowling level into the skill instance's tag. Each damage event the holder deals adds
 * mastery. When the holder is a player whose base EP is below a share of a fixed full-power
 * figure, it also gets a recoil chat message. The damage path turns the stored step into a
 * percentage through PowerAccumulation, not through the percentage field that pressing sets.
 */
package com.BrataZa.stellarprism.ability.skill.ultimate.mha.ofa;

import com.BrataZa.stellarprism.ability.skill.unique.mha.PowerAccumulation;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.entity.human.CloneEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

public class OFA1st extends Skill{

    public OFA1st() {
        super(SkillType.ULTIMATE);
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * The mode count feeds both modes() and nextMode's wrap bounds, so changing it here keeps the
     * two in step.
     */
    private final int numModes = 4;
    @Override
    public int modes() {
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/ultimate/1st.png");
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Clones of the holder never tick this skill, even while it is toggled on.
        if(entity instanceof CloneEntity){
            return false;
        }
        return instance.isToggled();
    }

    @Override
    public int getMaxMastery() {
        return 10_000;
    }

    @Override
    public double getObtainingEpCost() {
        return 1_000_000;
    }

    @Override
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean scrollingUp) {
        // Modes wrap around: scrolling up from 1 lands on 4, scrolling down from 4 lands on 1, and
        // any other mode moves by one.
        if (scrollingUp) {
            return instance.getMode() == 1 ? numModes : instance.getMode() - 1;
        } else {
            return instance.getMode() == numModes ? 1 : instance.getMode() + 1;
        }
    }

    @Override
    public @NotNull Component getModeName(int mode) {
        MutableComponent modeName;
        switch (mode) {
            case 1 -> modeName = Component.m_237115_("stellarprism.skill.mode.ofa.output");
            case 2 -> modeName = Component.m_237115_("stellarprism.skill.mode.ofa.smash");
            case 3-> modeName = Component.m_237115_("stellarprism.skill.mode.ofa.cowling");
            case 4-> modeName = Component.m_237115_("stellarprism.skill.mode.ofa.others");
            // Any mode outside 1 to 4 gets an empty name component, not a translation key.
            default -> modeName = Component.m_237119_();
        };
        return modeName;
    }

    int DamageNumber = 1200;
    int User = 1;
    /**
     * onPressed sets this to the chosen step's percentage; onDamageEntity declares a local of the
     * same name and reads that local, not this field.
     */
    double percentage = 100;
    /**
     * The recoil check scales this base-EP figure by the step percentage: at 20% the holder needs
     * at least 1,000,000 base EP to avoid the message.
     */
    double fullPower = 5000000;

    /**
     * Every hit grants mastery. Above 1%, a Player holder whose base EP is under the scaled
     * threshold gets the recoil message. At 1% the check never passes.
     */
    @Override
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e) {
        LivingEntity target = e.getEntity();
        addMasteryPoint(instance, living);

        // The step comes from the same "modeV" entry that onPressed writes. A holder that never
        // pressed reads it as 0, and the result then depends on how
        // PowerAccumulation.percentForStep treats 0.
        double percentage = PowerAccumulation.percentForStep(living.getPersistentData().m_128451_("modeV"));
        // Example: at 45% the threshold is 5,000,000 × 0.45 = 2,250,000, so a player with
        // 2,000,000 base EP gets the message. A holder that is not a Player never gets it.
        if(percentage > 1 && living instanceof Player && TensuraPlayerCapability.getBaseEP((Player) living) < (fullPower * (percentage / 100))) {
            AttributeInstance maxHealth = living.m_21051_(Attributes.f_22276_);
            // The message is sent only when the holder has a max-health attribute. The false flag
            // puts it in chat, not on the action bar.
            if (maxHealth != null) {
                double healthReduction = e.getAmount() / 2;
                Player cookingPlayer = (Player) living;
                cookingPlayer.m_5661_(Component.m_237110_("starfall.skill.yagg.recoil", new Object[]{(Object)instance.getSkill().getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)), false);
            }
        }

    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // player is null for non-player holders, but it is only dereferenced inside the Player
        // check below.
        Player player = entity instanceof Player p ? p : null;
        CompoundTag tag = instance.getOrCreateTag();
        int power = 1;
        // A missing "modeV" entry reads as 0, so the first press moves the holder to step 1.
        int powerVar = entity.getPersistentData().m_128451_("modeV");
        // This is the cowling level stored for the step; it stays 0 if no step case matches.
        int lvl = 0;

        switch(instance.getMode()) {

            case 1 -> {

                // power level code
                if (entity instanceof Player) {
                    power = powerVar + 1;
                    // Steps wrap after 14: pressing at step 14 gives 15, which resets to 1. A
                    // negative stored value gives a step below 1 that matches no case, so nothing
                    // is announced and the cowling level written is 0.
                    if (power > 14) power = 1;
                    // Set the current power level in entity's NBT data
                    player.getPersistentData().m_128405_("modeV", power);

                    // Each case announces its step on the action bar, rewrites that step into
                    // "modeV", and pairs a percentage with a cowling level. Steps 1 and 2 give
                    // level 0, steps 3 and 4 give level 1, steps 5 and 6 give level 2, and each
                    // later step raises it by one, up to level 10 at step 14 (100%).
                    switch (power) {
                        case 1 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.1").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 1);
                            this.percentage = 1;
                            lvl = 0;
                        }
                        case 2 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.2").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 2);
                            this.percentage = 5;
                            lvl = 0;
                        }
                        case 3 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.3").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 3);
                            this.percentage = 8;
                            lvl = 1;
                        }
                        case 4 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.4").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 4);
                            this.percentage = 12;
                            lvl = 1;
                        }
                        case 5 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.5").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 5);
                            this.percentage = 16;
                            lvl = 2;
                        }
                        case 6 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.6").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 6);
                            this.percentage = 20;
                            lvl = 2;
                        }
                        case 7 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.7").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 7);
                            this.percentage = 30;
                            lvl = 3;
                        }
                        case 8 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.8").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 8);
                            this.percentage = 45;
                            lvl = 4;
                        }
                        case 9 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.9").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 9);
                            this.percentage = 55;
                            lvl = 5;
                        }
                        case 10 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.10").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 10);
                            this.percentage = 65;
                            lvl = 6;
                        }
                        case 11 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.11").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 11);
                            this.percentage = 75;
                            lvl = 7;
                        }
                        case 12 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.12").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 12);
                            this.percentage = 80;
                            lvl = 8;
                        }
                        case 13 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.13").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 13);
                            this.percentage = 90;
                            lvl = 9;
                        }
                        case 14 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.14").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 14);
                            this.percentage = 100;
                            lvl = 10;
                        }
                    }
                    // The cowling level is kept per skill instance in its tag, while the step
                    // itself stays in the entity's persistent data.
                    tag.m_128405_("cowling", lvl);
                }
            }
        }

    }
}
