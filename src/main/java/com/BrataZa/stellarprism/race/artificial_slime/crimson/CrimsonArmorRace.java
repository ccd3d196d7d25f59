/*
 * Defines the first hard-difficulty crimson armor race. It comes from CORRUPTION_SLIME and leads
 * to BLACK_CRIMSON_ARMOR_RACE, both resolved through TensuraRaces.RACE_REGISTRY. Stat getters
 * return fixed private fields. The intrinsic skill list is four fixed entries built fresh per
 * call. Evolution progress adds 50 for a DEMON_ESSENCE stat count and 50 for base EP, and the
 * rendered requirements name that essence item. raceAbility toggles two paired flags on the
 * m_150110_ object with a 0.03F value and plays a sound.
 */
package com.BrataZa.stellarprism.race.artificial_slime.crimson;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("LombokGetterMayBeUsed")
public class CrimsonArmorRace extends Race {
    /**
     * Only read by getBaseHealth and never reassigned, so every instance reports 2500.
     */
    private double baseHealth = 2500;

    private double baseAttackDamage = 2;
    private double baseAttackSpeed = 3;
    private double knockbackResistance = 3;
    private double jumpHeight = 2.5;
    private double movementSpeed = 0.15;
    private double sprintSpeed = 0.6;

    /**
     * Equal min and max make the aura and magicule ranges the fixed pair (50000, 50000).
     */
    private double auraMin = 50000;
    private double auraMax = 50000;
    private double startingMagiculeMin = 50000;
    private double startingMagiculeMax = 50000;

    private float playerSize = 2.0F;

    public float getHitboxWidthModifier() {return 1;}
    public float getHitboxHeightModifier() {return 1;}

    public CrimsonArmorRace() {
        super(Race.Difficulty.HARD);
    }

    @Override @NotNull
    public List<Race> getPreviousEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_SLIME));
        return list;
    }

    @Override public double getBaseHealth() {return baseHealth;}
    @Override public float getPlayerSize() {return playerSize;}
    @Override public double getBaseAttackDamage() {return baseAttackDamage;}
    @Override public double getBaseAttackSpeed() {return baseAttackSpeed;}
    @Override public double getKnockbackResistance() {return knockbackResistance;}
    /**
     * 2.5 passes through JumpPowerHelper.defaultPlayer before being returned.
     */
    @Override public double getJumpHeight() {return JumpPowerHelper.defaultPlayer(jumpHeight);}
    @Override public double getMovementSpeed() {return movementSpeed;}
    @Override public double getSprintSpeed() {return sprintSpeed;}
    @Override public Pair<Double, Double> getBaseAuraRange() {return Pair.of(auraMin, auraMax);}
    @Override public Pair<Double, Double> getBaseMagiculeRange() {return Pair.of(startingMagiculeMin, startingMagiculeMax);}
    /**
     * A new list is built each call, with no random draws, so unlike BlackCrimsonArmorRace the
     * result is the same four skills every time.
     */
    @Override public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        list.add(StellarIntrinsicSkills.CrimsonArmor.get());
        list.add(ExtraSkills.ULTRASPEED_REGENERATION.get());
        list.add(ResistanceSkills.MAGIC_RESISTANCE.get());
        list.add(ResistanceSkills.LIGHT_ATTACK_RESISTANCE.get());
        return list;
    }
    @Override @NotNull
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.BLACK_CRIMSON_ARMOR_RACE));
        return list;
    }

    /**
     * Returns 0, 50 or 100. Each of the two checks below adds 50 independently.
     */
    @Override
    public double getEvolutionPercentage(@NotNull Player player) {
        int esssnce;
        // f_46443_ selects the cast: LocalPlayer when true, ServerPlayer otherwise. Both read the
        // m_13015_ count for the Stats.f_12982_ entry of TensuraMobDropItems.DEMON_ESSENCE.
        if (player.f_19853_.f_46443_) {
            esssnce = ((LocalPlayer)(Object)player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.DEMON_ESSENCE.get()));
        } else {
            esssnce = ((ServerPlayer)player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.DEMON_ESSENCE.get()));
        }
        double Percentage = 0.0;
        // A count of 25 with EP 150000 gives 100.0. A count of 24 with EP 150000 gives 50.0. EP of
        // exactly 149999 fails.
        if (esssnce >= 25) Percentage += 50.0;
        if (TensuraPlayerCapability.getBaseEP(player) > 149999) Percentage += 50.0;
        return Percentage;
    }
    @Override @NotNull
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        // The argument is DEMON_ESSENCE's m_7968_().m_41611_() value, the same item counted in
        // getEvolutionPercentage.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{TensuraMobDropItems.DEMON_ESSENCE.get().m_7968_().m_41611_()}));
        return list;
    }

    public boolean isMajin() {return true;}
    public boolean isSpiritual() {return false;}
    public boolean isDivine() {return false;}

    public void raceAbility(Player entity) {
        // Skipped when either m_5833_ or m_7500_ is true.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // Both flags are always set together, to false if f_35936_ was true and to true
            // otherwise.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }

            // 0.03F is the smallest of the three races' values and is applied after either toggle
            // direction, followed by m_6885_.
            entity.m_150110_().m_35943_(0.03F);
            entity.m_6885_();
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }

}
