/*
 * Defines a hard-difficulty race in the crimson line. It comes from CRIMSON_ARMOR_RACE and offers
 * two next forms, CRIMSON_CORRUPTION_LORD_RACE and CRIMSON_TRUE_CORRUPTION_LORD_RACE, both taken
 * from TensuraRaces.RACE_REGISTRY. Fixed private fields feed the stat getters. getIntrinsicSkills
 * extends the base Race list with three fixed skills and two randomly drawn resistances. Evolution
 * progress adds 50 for a PRISM_SHARD stat count and 50 for base EP, and the rendered requirements
 * name the same shard. raceAbility toggles paired flags with a 0.05F value.
 */
package com.BrataZa.stellarprism.race.artificial_slime.crimson;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("LombokGetterMayBeUsed")
public class BlackCrimsonArmorRace extends Race {
    /**
     * Read only by getBaseHealth and never reassigned, like the other stat fields.
     */
    private double baseHealth = 4000;

    private double baseAttackDamage = 5;
    private double baseAttackSpeed = 4.5;
    private double knockbackResistance = 5;
    private double jumpHeight = 2.6;
    private double movementSpeed = 0.2;
    private double sprintSpeed = 0.85;

    /**
     * Min and max match, so aura and magicule ranges are always the fixed pair (100000, 100000).
     */
    private double auraMin = 100000;
    private double auraMax = 100000;
    private double startingMagiculeMin = 100000;
    private double startingMagiculeMax = 100000;

    private float playerSize = 2.0F;

    public float getHitboxWidthModifier() {return 1;}
    public float getHitboxHeightModifier() {return 1;}

    public BlackCrimsonArmorRace() {
        super(Race.Difficulty.HARD);
    }

    @Override @NotNull
    public List<Race> getPreviousEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CRIMSON_ARMOR_RACE));
        return list;
    }

    @Override public double getBaseHealth() {return baseHealth;}
    @Override public float getPlayerSize() {return playerSize;}
    @Override public double getBaseAttackDamage() {return baseAttackDamage;}
    @Override public double getBaseAttackSpeed() {return baseAttackSpeed;}
    @Override public double getKnockbackResistance() {return knockbackResistance;}
    /**
     * The raw 2.6 goes through JumpPowerHelper.defaultPlayer, so callers never see the field
     * itself.
     */
    @Override public double getJumpHeight() {return JumpPowerHelper.defaultPlayer(jumpHeight);}
    @Override public double getMovementSpeed() {return movementSpeed;}
    @Override public double getSprintSpeed() {return sprintSpeed;}
    @Override public Pair<Double, Double> getBaseAuraRange() {return Pair.of(auraMin, auraMax);}
    @Override public Pair<Double, Double> getBaseMagiculeRange() {return Pair.of(startingMagiculeMin, startingMagiculeMax);}

    /**
     * Unlike the other two races, this appends to the list that super.getIntrinsicSkills returns
     * instead of building its own. The three fixed skills come first, then the two random picks.
     */
    @Override public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = super.getIntrinsicSkills(player);
        list.add(StellarIntrinsicSkills.BlackCrimsonArmor.get());
        list.add(ResistanceSkills.CORROSION_RESISTANCE.get());
        list.add(ResistanceSkills.GRAVITY_ATTACK_RESISTANCE.get());

        // Every call makes new draws, so two calls can return different lists.
        switch (RandomSource.m_216327_().m_188503_(6)) {
            // Each case adds one of six elemental resistances. None of them matches the three
            // fixed skills added above.
            case 0:
                list.add(ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
                break;
            case 1:
                list.add(ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
                break;
            case 2:
                list.add(ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
                break;
            case 3:
                list.add(ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
                break;
            case 4:
                list.add(ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
                break;
            case 5:
                list.add(ResistanceSkills.WIND_ATTACK_RESISTANCE.get());
                break;
            // Reached only if the draw falls outside 0 to 5. Then nothing is added and the list
            // has one fewer random entry.
            default:
                break;
        }

        // This second draw is independent of the first and can repeat it. For example, two draws
        // of 2 add FLAME_ATTACK_RESISTANCE twice. When both land in cases 0 to 5, the five
        // appended entries hold four or five distinct skills.
        switch (RandomSource.m_216327_().m_188503_(6)) {
            case 0:
                list.add(ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
                break;
            case 1:
                list.add(ResistanceSkills.EARTH_ATTACK_RESISTANCE.get());
                break;
            case 2:
                list.add(ResistanceSkills.FLAME_ATTACK_RESISTANCE.get());
                break;
            case 3:
                list.add(ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
                break;
            case 4:
                list.add(ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
                break;
            case 5:
                list.add(ResistanceSkills.WIND_ATTACK_RESISTANCE.get());
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * The result is always 0, 50 or 100, with 50 for each passed check.
     */
    @Override
    public double getEvolutionPercentage(@NotNull Player player) {
        int esssnce;
        // The cast follows f_46443_: LocalPlayer when it is true, ServerPlayer otherwise. Both
        // branches read the m_13015_ count for the Stats.f_12982_ entry of PRISM_SHARD.
        if (player.f_19853_.f_46443_) {
            esssnce = ((LocalPlayer)(Object)player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.PRISM_SHARD.get()));
        } else {
            esssnce = ((ServerPlayer)player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.PRISM_SHARD.get()));
        }
        double Percentage = 0.0;
        // A count of 3 with EP 5000000 gives 100.0. A count of 2 with EP 5000000 gives 50.0. EP of
        // exactly 4999999 fails.
        if (esssnce >= 3) Percentage += 50.0;
        if (TensuraPlayerCapability.getBaseEP(player) > 4999999) Percentage += 50.0;
        return Percentage;
    }
    @Override @NotNull
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        // Uses PRISM_SHARD's m_7968_().m_41611_() as the argument, matching the item counted in
        // getEvolutionPercentage.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{StellarItems.PRISM_SHARD.get().m_7968_().m_41611_()}));
        return list;
    }

    @Override @NotNull
    public List<Race> getNextEvolutions(@NotNull Player player) {
        // Two candidates are returned in a fixed order, ordinary lord first and true lord second.
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CRIMSON_CORRUPTION_LORD_RACE));
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CRIMSON_TRUE_CORRUPTION_LORD_RACE));
        return list;
    }

    public boolean isMajin() {return true;}
    public boolean isSpiritual() {return false;}
    public boolean isDivine() {return false;}

    public void raceAbility(Player entity) {
        // Nothing happens when m_5833_ or m_7500_ is true.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // Both flags are set to the same value on each call: false when f_35936_ was true,
            // true otherwise.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }

            // Uses 0.05F here, compared with 0.03F for CrimsonArmorRace and 0.04F for
            // FullCorruptionArmorRace. It is applied after either toggle direction.
            entity.m_150110_().m_35943_(0.05F);
            entity.m_6885_();
            // Sound is played with a null Player at the entity's m_20185_, m_20186_ and m_20189_
            // values, with SoundSource.PLAYERS, 0.5F and 1.0F.
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }

}
