/*
 * Defines a hard-difficulty race whose stats are fixed private fields handed back by the getter
 * overrides. It evolves from CORRUPTION_ARMOR and into BLACK_CORRUPTION_ARMOR, and both are looked
 * up in TensuraRaces.RACE_REGISTRY on every call. Evolution progress comes in two halves of 50.
 * One half comes from a per-item stat count for CORRUPTION_SHARD and the other from base EP.
 * getRequirementsForRendering shows an EP line and a line naming the shard. raceAbility toggles
 * two paired flags on the m_150110_ object, applies 0.04F and plays a sound.
 */
package com.BrataZa.stellarprism.race.artificial_slime.corruption;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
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
public class FullCorruptionArmorRace extends Race {
    /**
     * Only read by getBaseHealth. Like every stat field here it is never reassigned, so each
     * instance reports the same values.
     */
    private double baseHealth = 5000;

    private double baseAttackDamage = 3;
    private double baseAttackSpeed = 3;
    private double knockbackResistance = 2;
    private double jumpHeight = 1.3;
    private double movementSpeed = 0.1;
    private double sprintSpeed = 0.3;

    /**
     * Min equals max for both aura and magicules, so the two range getters always return the fixed
     * pair (5000, 5000) instead of a spread.
     */
    private double auraMin = 5000;
    private double auraMax = 5000;
    private double startingMagiculeMin = 5000;
    private double startingMagiculeMax = 5000;

    private float playerSize = 1.8F;

    public float getHitboxWidthModifier() {return 1;}
    public float getHitboxHeightModifier() {return 1;}

    public FullCorruptionArmorRace() {
        super(Race.Difficulty.HARD);
    }

    @Override @NotNull
    public List<Race> getPreviousEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.CORRUPTION_ARMOR));
        return list;
    }
    /**
     * Set to 0.5 here, while the crimson races below keep whatever Race provides.
     */
    @Override public double getSpiritualHealthMultiplier() {return 0.5;}

    @Override public double getBaseHealth() {return baseHealth;}
    @Override public float getPlayerSize() {return playerSize;}
    @Override public double getBaseAttackDamage() {return baseAttackDamage;}
    @Override public double getBaseAttackSpeed() {return baseAttackSpeed;}
    @Override public double getKnockbackResistance() {return knockbackResistance;}
    /**
     * The stored 1.3 goes through JumpPowerHelper.defaultPlayer, so callers get the helper's
     * result instead of the raw field.
     */
    @Override public double getJumpHeight() {return JumpPowerHelper.defaultPlayer(jumpHeight);}
    @Override public double getMovementSpeed() {return movementSpeed;}
    @Override public double getSprintSpeed() {return sprintSpeed;}
    @Override public Pair<Double, Double> getBaseAuraRange() {return Pair.of(auraMin, auraMax);}
    @Override public Pair<Double, Double> getBaseMagiculeRange() {return Pair.of(startingMagiculeMin, startingMagiculeMax);}
    /**
     * Builds a new list on every call, so a caller can change it without affecting later calls.
     * The four skills do not depend on the player.
     */
    @Override public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        list.add(StellarIntrinsicSkills.FullCorruptionArmor.get());
        list.add(ResistanceSkills.MAGIC_RESISTANCE.get());
        list.add(ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get());
        list.add(ExtraSkills.ULTRASPEED_REGENERATION.get());

        return list;
    }
    @Override @NotNull
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.BLACK_CORRUPTION_ARMOR));
        return list;
    }

    /**
     * The result is always 0, 50 or 100, because each of two independent checks adds exactly 50.
     */
    @Override
    public double getEvolutionPercentage(@NotNull Player player) {
        int esssnce;
        // When f_46443_ is true the player is cast to LocalPlayer, otherwise to ServerPlayer. Each
        // branch reads the int that m_13015_ returns for the Stats.f_12982_ entry of
        // CORRUPTION_SHARD.
        if (player.f_19853_.f_46443_) {
            esssnce = ((LocalPlayer)(Object)player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        } else {
            esssnce = ((ServerPlayer)player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        }
        double Percentage = 0.0;
        // A count of 8 shards with EP 100000 gives 100.0. A count of 7 with EP 100000 gives 50.0.
        // EP of exactly 99999 fails the second check.
        if (esssnce >= 8) Percentage += 50.0;
        if (TensuraPlayerCapability.getBaseEP(player) > 99999) Percentage += 50.0;
        return Percentage;
    }
    @Override @NotNull
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        // The second line's argument is the shard item's m_7968_().m_41611_() value, so the
        // consumed item shown follows the same item the percentage checks.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{StellarItems.CORRUPTION_SHARD.get().m_7968_().m_41611_()}));
        return list;
    }

    public boolean isMajin() {return true;}
    public boolean isSpiritual() {return false;}
    public boolean isDivine() {return false;}

    public void raceAbility(Player entity) {
        // If either m_5833_ or m_7500_ is true the whole method does nothing: no flag change and
        // no sound.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // f_35936_ and f_35935_ always end up equal. They become both false if f_35936_ was
            // true and both true otherwise, so repeated calls alternate.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }

            // Runs after every toggle in either direction. The value differs per race (0.05F and
            // 0.03F in the crimson races).
            entity.m_150110_().m_35943_(0.04F);
            // Placed after the flag and 0.04F updates so m_6885_ runs with the new state.
            entity.m_6885_();
            // A null Player is passed first, and the entity's m_20185_, m_20186_ and m_20189_
            // values place the sound.
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }

}
