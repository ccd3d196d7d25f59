/*
 * Turns a per-player pool of stored EP into bonus melee damage through two modes. Mode 1 steps a
 * saved power level from 1 to 14 on each press. Mode 2 takes that level's percentage out of the
 * stored pool, records the amount taken as a pending charge and shows feedback. When the holder
 * next damages an entity, the pending charge is added to the hit and cleared, so a new charge can
 * be made. Lasting state sits in the player's persistent data under the stellar_ and modeV keys,
 * which onLearnSkill sets up first, while the two instance fields are shared by every holder.
 */
package com.BrataZa.stellarprism.ability.skill.unique.mha;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

public class PowerAccumulation extends Skill {
    /**
     * the super constructor takes in a Skill.SkillType and passes any SkillTypes into it.
     */
    public PowerAccumulation() {
        super(SkillType.UNIQUE);
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * Must agree with nextMode, which wraps between 1 and 2, and with getModeName, which names
     * only modes 1 and 2.
     */
    private final int numModes = 2; //Total amount of Modes

    @Override
    public int modes() {
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/poweraccumulation.png");
    }

    /**
     * Cycles through the Modes
     */
    @Override
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        // Wraps at both ends of the 1 to 2 range: forward from 2 gives 1, reverse from 1 gives 2,
        // and otherwise the mode moves by one.
        if (reverse) return instance.getMode() == 1 ? 2 : instance.getMode() - 1;
        else return instance.getMode() == 2 ? 1 : instance.getMode() + 1;
    }

    @Override
    public Component getModeName(int mode) {
        return switch(mode) {
        	case 1 -> Component.m_237115_("stellarprism.skill.mode.poweraccumulation.output");
            case 2 -> Component.m_237115_("stellarprism.skill.mode.poweraccumulation.smash");
            // Any other mode number gets an empty name.
            default -> Component.m_237119_();
        };
    }
    
    @Override
    public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        // Only players get their data set up; other entities learn the skill with nothing stored.
        if (entity instanceof Player player) {
        	// The base EP is cast to int, dropping any fraction, before it is saved.
        	int currentEP = (int) TensuraPlayerCapability.getBaseEP(player);
            CompoundTag data = player.getPersistentData();

            // mark skill as learned
            data.m_128379_("stellar_has_skill", true);
            
            // store base ep
            data.m_128405_("stellar_last_ep", currentEP);

            // Ensure stored EP starts at 0 (pure manual system)
            data.m_128405_("stellar_stored_ep", 0);

            // Runs on every learn, so any EP stored earlier is gone at this point and the player
            // is told so.
            player.m_213846_(
                Component.m_237113_("Stored EP reset to 0")
            );
            
            return;
        }
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {}
    }

    @Override
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent event) {
    	 // The tag read here belongs to the damage dealer, the same tag that onPressed writes the
    	 // pending charge into.
    	 CompoundTag data = living.getPersistentData();
         int storedEP = data.m_128451_("stellar_stored_ep");

        LivingEntity target = event.getEntity();

        // Only a positive pending charge from mode 2 changes the hit; otherwise the damage is left
        // as it was. Each spent EP adds 0.01 damage, so a charge of 600 raises a 10.0 hit to 16.0.
        if (data.m_128451_("stellar_mode_spent") > 0) {
            int spent = data.m_128451_("stellar_mode_spent");
            if (spent <= 0) return;

            // Convert stored EP into damage
            float bonusDamage = spent * 0.01f;

            // Apply buff
            event.setAmount(event.getAmount() + bonusDamage);

            // Reset
            smashBuff = false;
            // Clearing the charge limits the bonus to one hit and lets mode 2 charge again, since
            // it only charges while this value is zero or less.
            data.m_128405_("stellar_mode_spent", 0);
        }
    }

    /**
     * These two fields belong to the skill object, shared by every holder, so the smash reads the
     * pending charge and the step from the player's saved data instead.
     */
    boolean smashBuff = false;
    /**
     * Starts at 100, as percentForStep gives 100 for a step never chosen.
     */
    double percentageUsed = 100;
    
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
    	// The saved power step, 1 to 14 once set; mode 1 advances it and mode 2 reads it back from
    	// the same key.
    	int mode = entity.getPersistentData().m_128451_("modeV");
    	
    	Player player = (Player) entity;
    	
        // Neither mode does anything when SkillHelper.outOfMagicule returns true.
        if (!SkillHelper.outOfMagicule(entity, instance)) {
            switch (instance.getMode()) {
            case 1 -> {
                if(entity instanceof Player) {
                        // Steps wrap from 14 back to 1, and a saved 0 moves to 1.
                        mode = mode + 1;
                        if (mode > 14) {
                        	mode = 1;
                        }           
                        // The new step is saved before the switch, so it persists even though each
                        // case writes the same value again.
                        player.getPersistentData().m_128405_("modeV", mode);
                        
                        // Each case sets the shared percentageUsed field to the value
                        // percentForStep gives for that step and shows the step's message in red;
                        // mode 2 does not read this field.
                        switch (mode) {
                        case 1:
                            percentageUsed = 1;
                            player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.1").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                            player.getPersistentData().m_128405_("modeV", 1);
                            break;
                        case 2:
                        	percentageUsed = 5;
                        	player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.2").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                        	player.getPersistentData().m_128405_("modeV", 2);
                        	break;
                        case 3:
                        	percentageUsed = 8;
                        	player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.3").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                        	player.getPersistentData().m_128405_("modeV", 3);
                        	break;
                        case 4:
                        	percentageUsed = 12;
                        	player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.4").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                        	player.getPersistentData().m_128405_("modeV", 4);
                        	break;                        	
                        case 5:
                        	percentageUsed = 16;
                        	player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.5").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                        	player.getPersistentData().m_128405_("modeV", 5);
                        	break;
                        case 6:
                        	percentageUsed = 20;
                        	player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.6").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                        	player.getPersistentData().m_128405_("modeV", 6);
                        	break;
                        case 7:
                        	percentageUsed = 30;
                        	player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.7").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                        	player.getPersistentData().m_128405_("modeV", 7);
                        	break;
                        case 8:
                        	percentageUsed = 45;
                        	player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.8").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                        	player.getPersistentData().m_128405_("modeV", 8);
                        	break;
                        case 9:
                        	percentageUsed = 55;
                        	player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.9").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                        	player.getPersistentData().m_128405_("modeV", 9);
                        	break;
                        case 10:
                        	percentageUsed = 65;
                        	player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.10").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                        	player.getPersistentData().m_128405_("modeV", 10);
                        	break;
                        case 11:
                        	percentageUsed = 75;
                        	player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.11").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                        	player.getPersistentData().m_128405_("modeV", 11);
                        	break;
                        case 12:
                        	percentageUsed = 80;
                        	player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.12").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                        	player.getPersistentData().m_128405_("modeV", 12);
                        	break;
                        case 13:
                        	percentageUsed = 90 ;
                        	player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.13").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                        	player.getPersistentData().m_128405_("modeV", 13);
                        	break;                        	
                        case 14:
                        	percentageUsed = 100 ;
                        	player.m_5661_(Component.m_237115_("stellarprism.skill.mode.power.14").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                        	player.getPersistentData().m_128405_("modeV", 14);
                        	break;
                        }
                }
            }
                case 2 ->  {	
                    // A second press while a charge is still pending does nothing, so EP is taken
                    // at most once per hit.
                    if (entity.getPersistentData().m_128451_("stellar_mode_spent") <= 0) {
                    	
                    	int stored = entity.getPersistentData().m_128451_("stellar_stored_ep");

                        // Shows the pool as it stands before this press takes its share.
                        entity.m_213846_(
                            Component.m_237113_("Stored EP: " + stored)
                                     .m_130940_(ChatFormatting.AQUA)
                        );

                        CompoundTag data = player.getPersistentData();

                        // This local hides the field and takes the percentage from the saved step,
                        // so the charge follows the pressing player's own step.
                        double percentageUsed = percentForStep(data.m_128451_("modeV"));

                        // use helper; percentageUsed is a percentage, the helper takes a fraction
                        int spent = consumeStoredEPPercent(player, (float) (percentageUsed / 100.0));

                        // Every step gives at least 1 percent and the helper takes at least 1 EP
                        // from a positive pool, so spent is 0 only when the stored EP is 0 or
                        // less.
                        if (spent <= 0) {
                            player.m_213846_(Component.m_237113_("Not enough stored EP!"));
                            return;
                        }
                        
                        // The spent amount becomes the pending charge that onDamageEntity adds to
                        // the next hit: with 2000 stored at step 7 (30 percent), 600 is spent,
                        // 1400 stays stored and the next hit gains 6.0.
                        data.m_128379_("stellar_mode_active", true);
                        data.m_128405_("stellar_mode_spent", spent);

                        // activate buff
                        smashBuff = true;

                        // UI feedback
                        player.m_5661_(
                            Component.m_237110_("stellarprism.strike.percent", percentageUsed)
                                     .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)),
                            true
                        );

                        // VFX
                        TensuraParticleHelper.spawnServerParticles(
                        	    entity.f_19853_,
                        	    (ParticleOptions) TensuraParticles.LIGHTNING_SPARK.get(),
                        	    entity.m_20185_(),
                        	    entity.m_20186_(),
                        	    entity.m_20189_(),
                        	    100,      // count
                        	    0.08,     // dx
                        	    0.08,     // dy
                        	    0.08,     // dz
                        	    0.3,      // speed / motion strength
                        	    true
                        	);
                    }
                }
            }
        }
    }
    
    /**
     * Takes a share of the stored EP, writes back the remainder and returns the amount taken. The
     * share is capped at the whole pool and rounded to the nearest whole EP with a floor of 1, so
     * 1000 at 0.08 costs 80, while 10 at 0.01 rounds to 0 and costs 1. A share of zero or less, or
     * an empty pool, takes nothing and returns 0.
     */
    public static int consumeStoredEPPercent(Player player, float percent) {
        if (percent <= 0.0F) return 0;
        if (percent > 1.0F) percent = 1.0F;

        CompoundTag data = player.getPersistentData();
        int stored = data.m_128451_("stellar_stored_ep");

        if (stored <= 0) return 0;

        int cost = Math.round(stored * percent);
        if (cost < 1) cost = 1;

        int newValue = stored - cost;
        if (newValue < 0) newValue = 0;

        data.m_128405_("stellar_stored_ep", newValue);

        return cost;
    }

    /**
     * Maps a power step to the percentage of stored EP a smash uses; steps 1 to 13 have their own
     * values, and 14, like any other number, falls to the default of 100.
     */
    public static double percentForStep(int step) {
        return switch (step) {
            case 1 -> 1;
            case 2 -> 5;
            case 3 -> 8;
            case 4 -> 12;
            case 5 -> 16;
            case 6 -> 20;
            case 7 -> 30;
            case 8 -> 45;
            case 9 -> 55;
            case 10 -> 65;
            case 11 -> 75;
            case 12 -> 80;
            case 13 -> 90;
            default -> 100;
        };
    }
}
