/*
 * Defines an ultimate, toggleable skill that can be obtained only when a prism-shard item
 * statistic reaches at least 9 and a race check over two prerequisite skills passes; learning it
 * replaces those skills. Pressing in mode 1 cycles a power step from 1 to 14 stored under "modeV"
 * in the holder's persistent data, and pressing in mode 2 arms or disarms a one-shot strike flag
 * in the instance tag. The next damage event after arming adds bonus damage scaled by the step's
 * percentage. If the holder's base EP is below the scaled threshold, that hit also lowers max
 * health through a modifier with a fixed UUID that grows with each hit. While the skill is
 * toggled, onTick counts ticks and seconds, strips that modifier at set intervals and caps mastery
 * at a tenth of the maximum.
 */
package com.BrataZa.stellarprism.ability.skill.ultimate.mha.ofa;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.BrataZa.stellarprism.util.RaceUtils;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.entity.human.CloneEntity;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

public class OneForAll1 extends Skill {
    public OneForAll1() {
        super(SkillType.ULTIMATE);
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Clones never tick this skill, so onTick's recoil clearing and mastery cap run only for a
        // non-clone holder while toggled.
        if(entity instanceof CloneEntity){
            return false;
        }
        return instance.isToggled();
    }

    private final int numModes = 4;
    @Override
    public int modes() {
        return numModes;
    }


    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/ultimate/oneforall.png");
    }

    @Override
    public boolean meetEPRequirement(Player entity, double newEP) {
        double essence = 0;
        // On the logical client the statistic comes from the local player's stats. A client-side
        // player that is not the local one keeps essence at 0 and fails the check.
        if (entity.f_19853_.f_46443_) {
            if(entity instanceof LocalPlayer localPlayer) {
                StatsCounter statstracker = localPlayer.m_108630_();
                essence = statstracker.m_13015_(Stats.f_12982_.m_12902_((Item) StellarItems.PRISM_SHARD.get()));
            }
        } else if(entity instanceof ServerPlayer serverPlayer) {
            StatsCounter statstracker = serverPlayer.m_8951_();
            essence = statstracker.m_13015_(Stats.f_12982_.m_12902_((Item) StellarItems.PRISM_SHARD.get()));
        }
        TensuraPlayerCapability.getRace(entity);
        Player player = ((Player) entity);
        List<TensuraSkill> requiredSkills = List.of((TensuraSkill) StellarUniqueSkills.Skill_Bestowal.get(), (TensuraSkill)StellarUniqueSkills.Power_accumulation.get());
        // Both parts must hold: a count of at least 9 for the prism shard statistic, and
        // RaceUtils.raceEvolution accepting the two listed skills. newEP is not consulted.
        return essence >= 9 && RaceUtils.raceEvolution(entity, requiredSkills);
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
    public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        // The holder must be a Player; the cast throws for any other entity before any check runs.
        Player player = (Player) entity;
        // Temporary copies of the skill never trigger the replacement.
        if (instance.getMastery() >= 0 && !instance.isTemporarySkill()) {
            Skill previousSkill2 = (Skill) StellarUniqueSkills.Power_accumulation.get();
            Skill previousSkill = (Skill) StellarUniqueSkills.Skill_Bestowal.get();
            Skill currentSkill = (Skill) instance.getSkill();
            SkillStorage storage = SkillAPI.getSkillsFrom(entity);
            // Only Power_accumulation's presence is checked. Once it is found, Skill_Bestowal is
            // forgotten as well, and a purple chat message names all three skills.
            if (storage.getSkill(previousSkill2).isPresent()) {
                storage.forgetSkill(previousSkill2);
                storage.forgetSkill(previousSkill);
                player.m_5661_(Component.m_237110_("stellarprism.skill.ofa_upgrade", new Object[]{previousSkill2.getName(), previousSkill.getName(), currentSkill.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_PURPLE)), false);
            }

        }
    }

    @Override
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean scrollingUp) {
        // Scrolling cycles through modes 1 to 8 with wrap-around, passing through modes 4 to 7,
        // which getModeName labels as locked.
        if (scrollingUp) {
            return instance.getMode() == 1 ? 8 : instance.getMode() - 1;
        } else {
            return instance.getMode() == 8 ? 1 : instance.getMode() + 1;
        }
    }

    @Override
    public @NotNull Component getModeName(int mode) {
        MutableComponent modeName;
        switch (mode) {
            case 1 -> modeName = Component.m_237115_("stellarprism.skill.mode.oneforall.output");
            case 2 -> modeName = Component.m_237115_("stellarprism.skill.mode.oneforall.smash");
            case 3-> modeName = Component.m_237115_("stellarprism.skill.mode.oneforall.cowling");
            case 4, 5, 6, 7 -> modeName = Component.m_237115_("stellarprism.skill.mode.oneforall.locked");
            case 8-> modeName = Component.m_237115_("stellarprism.skill.mode.oneforall.others");
            // Modes outside 1 to 8 get an empty name.
            default -> modeName = Component.m_237119_();
        };
        return modeName;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        Player player = ((Player) entity);
        CompoundTag tag = instance.getOrCreateTag();
        // Both counters read as 0 when absent and are kept in the instance tag from tick to tick.
        int time = tag.m_128451_("activatedTimes");
        int seconds = tag.m_128451_("activatedSeconds");
        tag.m_128405_("activatedTimes", time + 1);

        // This uses the value read before incrementing, so the seconds counter advances on ticks
        // 0, 20, 40 and so on, once per 20 ticks.
        if (time % 20 == 0) {
            tag.m_128405_("activatedSeconds", seconds + 1);
        }

        // This also uses the pre-update value. It is 0 on the very first tick, so the check passes
        // at once; after that it passes while the counter sits at 1200, 2400 and so on, each value
        // lasting 20 ticks. Mastery, sound and particles happen only on a tick that finds the
        // modifier, and since it is removed there, a later tick in the same window repeats them
        // only if a new hit has added it again.
        if (seconds % 1200 == 0) {
            AttributeInstance maxHealth = entity.m_21051_(Attributes.f_22276_);
            if(maxHealth != null && maxHealth.m_22111_(SELFDESTRUCTION) != null) {
                maxHealth.m_22127_(SELFDESTRUCTION);
                this.addMasteryPoint(instance, entity);
                entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
                TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123749_);
            }
        }

        // Mastery is capped at 10% of the maximum, 1,000 of 10,000, on every tick the skill runs.
        // This also bounds the points that hits and the recoil clearing add.
        if (instance.getMastery() > instance.getMaxMastery() * 0.1) {
            instance.setMastery((int) (instance.getMaxMastery() * 0.1));
        }
    }
    /**
     * The strike state that is actually read and written is the "strikeBuff" boolean in the
     * instance tag, not this field.
     */
    boolean strikeBuff = false;
    /**
     * onPressed writes this for the chosen step; damage and the strike message take their
     * percentage from percentageFor instead.
     */
    double percentage = 100;
    /**
     * The recoil check scales this base-EP figure by the step percentage: at 30% a holder below
     * 2,100,000 base EP takes recoil.
     */
    double fullPower = 7000000;
    /**
     * This is the bonus damage at 100%; a strike at step 7 (30%) adds 360.
     */
    double maxDMG = 1200;
    /**
     * Fixed UUID that marks the single max-health recoil modifier, so onDamageEntity can find and
     * replace it and onTick can remove it.
     */
    public static final UUID SELFDESTRUCTION = UUID.fromString("24792acd-c26d-4448-83a7-a7c45018551f");

    private static double percentageFor(LivingEntity entity) {
        // Percentages for steps 1 to 14 in order; step n maps to levels[n - 1].
        double[] levels = {1, 5, 8, 12, 16, 20, 30, 45, 55, 65, 75, 80, 90, 100};
        int level = entity.getPersistentData().m_128451_("modeV");
        // A step outside 1 to 14, including 0 for a holder that never pressed, falls back to 100%.
        // For example, step 3 gives 8 and step 0 gives 100.
        return level >= 1 && level <= levels.length ? levels[level - 1] : 100;
    }

    /* only select mode attack */
    @Override
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e) {
        LivingEntity target = e.getEntity();
        CompoundTag tag = instance.getOrCreateTag();
        double percentage = percentageFor(living);
        // Bonus damage and recoil apply only when mode 2 has armed the strike; otherwise the hit
        // passes through unchanged.
        if(tag.m_128471_("strikeBuff")) {
            double extraDMG = maxDMG * (percentage / 100);
            e.setAmount((float) (e.getAmount() + extraDMG));
            addMasteryPoint(instance, living);

            // A 1% strike never causes recoil; above that, recoil applies while base EP is under
            // fullPower scaled by the percentage.
            if(percentage > 1 && TensuraPlayerCapability.getBaseEP((Player) living) < (fullPower * (percentage / 100))) {
                AttributeInstance maxHealth = living.m_21051_(Attributes.f_22276_);
                if (maxHealth != null) {
                    //damage calculation happens here
                    double healthReduction = e.getAmount() / 2;
                    // The existing modifier's amount is never positive, since this method only
                    // sets it to the negated reduction, so subtracting it makes recoil cumulative.
                    // With -50 already applied and a boosted hit of 200, the reduction is 100 + 50
                    // = 150, and the new modifier is -150.
                    AttributeModifier earlyRecoil = maxHealth.m_22111_(SELFDESTRUCTION);
                    if (earlyRecoil != null) {
                        healthReduction -= earlyRecoil.m_22218_();
                    }

                    AttributeModifier attributemodifier = new AttributeModifier(SELFDESTRUCTION, "Strike", healthReduction * -1D, AttributeModifier.Operation.ADDITION);
                    // The old modifier is removed before the new one is added under the same UUID,
                    // because an attribute instance rejects a second modifier with a UUID it
                    // already holds.
                    maxHealth.m_22130_(attributemodifier);
                    maxHealth.m_22125_(attributemodifier);
                    Player cookingPlayer = (Player) living;
                }
            }
        }

        // The flag is cleared after every damage event the holder deals, armed or not, so one
        // arming covers only the next damage event.
        tag.m_128379_("strikeBuff", false);
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // The cast means pressing requires a Player holder.
        Player player = ((Player) entity);
        int power = 1;
        // A missing "modeV" entry reads as 0, so the first mode-1 press selects step 1.
        int powerVar = entity.getPersistentData().m_128451_("modeV");

        switch(instance.getMode()) {

            case 1 -> {
                // power level code
                if (entity instanceof Player) {
                    power = powerVar + 1;
                    // Steps wrap after 14 back to 1. Each case below announces the step again on
                    // the action bar and sets the percentage field, while percentageFor reads the
                    // same step from "modeV".
                    if (power > 14) power = 1;
                    // Set the current power level in entity's NBT data
                    player.getPersistentData().m_128405_("modeV", power);

                    switch (power) {
                        case 1 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.1").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 1);
                            this.percentage = 1;
                        }
                        case 2 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.2").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 2);
                            this.percentage = 5;
                        }
                        case 3 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.3").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 3);
                            this.percentage = 8;
                        }
                        case 4 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.4").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 4);
                            this.percentage = 12;
                        }
                        case 5 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.5").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 5);
                            this.percentage = 16;
                        }
                        case 6 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.6").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 6);
                            this.percentage = 20;
                        }
                        case 7 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.7").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 7);
                            this.percentage = 30;
                        }
                        case 8 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.8").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 8);
                            this.percentage = 45;
                        }
                        case 9 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.9").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 9);
                            this.percentage = 55;
                        }
                        case 10 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.10").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 10);
                            this.percentage = 65;
                        }
                        case 11 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.11").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 11);
                            this.percentage = 75;
                        }
                        case 12 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.12").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 12);
                            this.percentage = 80;
                        }
                        case 13 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.13").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 13);
                            this.percentage = 90;
                        }
                        case 14 -> {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.14").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 14);
                            this.percentage = 100;
                        }
                    }
                }
            }
            case 2 -> {
                CompoundTag tag = instance.getOrCreateTag();
                // Pressing in mode 2 toggles the flag. Arming announces the current step's
                // percentage from percentageFor and spawns 100 lightning-spark particles at the
                // holder; pressing again while armed disarms it without a message.
                if(!tag.m_128471_("strikeBuff")) {
                    tag.m_128379_("strikeBuff", true);
                    player.m_5661_(Component.m_237110_("starfall.strike.percent", new Object[]{percentageFor(entity)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                    TensuraParticleHelper.spawnServerParticles(entity.f_19853_, (ParticleOptions) TensuraParticles.LIGHTNING_SPARK.get(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 100, 0.08, 0.08D, 0.08, 0.3, true);
                } else {
                    tag.m_128379_("strikeBuff", false);
                }
            }
        }

    }
}
