/*
 * Provides a HARD-difficulty Race reachable only from the registry's KITSUNESPIRIT race, with no
 * evolution beyond it. All stats are fixed field values. The intrinsic skills are one unique skill
 * and two nullification resistances. Evolution progress adds 25 for each passing check out of
 * four: a space spiritual-magic set, two essence item statistics and base EP.
 * getRequirementsForRendering returns the menu lines for those checks, and raceAbility flips two
 * player ability flags in step and plays a sound.
 */
package com.BrataZa.stellarprism.race.kitsune;

import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.BrataZa.stellarprism.util.RaceUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import com.github.manasmods.tensura.registry.magic.SpiritualMagics;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import io.github.notbonni.btrultima.registry.main.TRUltimaItems;
import io.github.notbonni.btrultima.registry.main.TRUltimaRaces;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class SpaceElementalKitsuneSpiritRace extends Race {

    /**
     * No code here assigns these fields after construction, so each getter yields a constant.
     * Equal min and max values fix both the aura and magicule ranges at 1,000,000.
     */
    private double baseHealth = 10000;
    private double baseAttackDamage = 20;
    private double baseAttackSpeed = 10;
    private double knockbackResistance = 0.5;
    private double jumpHeight = 3.5;
    private double movementSpeed = 0.4;
    private double sprintSpeed = 1.3;
    private double auraMin = 1000000;
    private double auraMax = 1000000;
    private double startingMagiculeMin = 1000000;
    private double startingMagiculeMax = 1000000;
    private float playerSize = 1.8f;

    public float getHitboxWidthModifier() {
        return 1;
    }

    public float getHitboxHeightModifier() {
        return 1;
    }

    public SpaceElementalKitsuneSpiritRace() {
        super(Difficulty.HARD);
    }

    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // The one entry is looked up in the registry on every call.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(TRUltimaRaces.KITSUNESPIRIT));
        return list;
    }

    public double getBaseHealth() {
        return this.baseHealth;
    }

    public double getSpiritualHealthMultiplier() {
        return 30.0;
    }

    public float getPlayerSize() {
        return playerSize;
    }

    @Override
    public double getBaseAttackDamage() {
        return baseAttackDamage;
    }

    @Override
    public double getBaseAttackSpeed() {
        return baseAttackSpeed;
    }

    @Override
    public double getKnockbackResistance() {
        return knockbackResistance;
    }

    @Override
    public double getJumpHeight() { return JumpPowerHelper.defaultPlayer(jumpHeight); }

    @Override
    public double getMovementSpeed() {
        return movementSpeed;
    }

    @Override
    public double getSprintSpeed() {
        return sprintSpeed;
    }

    @Override
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(auraMin, auraMax);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(startingMagiculeMin, startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // Built fresh per call without reading the player, so the unique skill and both
        // resistances apply to every holder alike.
        List<TensuraSkill> list = new ArrayList<>();
        list.add(StellarUniqueSkills.Spinel.get());
        list.add(ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.get());
        list.add(ResistanceSkills.SPATIAL_ATTACK_NULLIFICATION.get());
        return list;
    }

    public double getEvolutionPercentage(@NotNull Player player) {
        // Essence Variables
        int esssnce;
        int esssnce2;

        // The level flag decides the cast: true leads to LocalPlayer, false to ServerPlayer. The
        // player must be of the matching type for either branch to work.
        if (player.f_19853_.f_46443_){
            // One statistic type is read twice, keyed by item: esssnce counts beast essence and
            // esssnce2 counts elemental essence.
            esssnce = (((LocalPlayer) player)).m_108630_().m_13015_(Stats.f_12982_.m_12902_(TRUltimaItems.BEAST_ESSENCE.get()));
            esssnce2 = (((LocalPlayer) player)).m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else {
            esssnce = ((ServerPlayer) player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(TRUltimaItems.BEAST_ESSENCE.get()));
            esssnce2 = ((ServerPlayer) player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }


        double Percentage = 0;

        List<TensuraSkill> requiredSkills = List.of(
                SpiritualMagics.SPACE.get(),
                SpiritualMagics.GATE.get(),
                SpiritualMagics.SHRINK.get(),
                SpiritualMagics.SWIPE.get(),
                SpiritualMagics.TELEPORT.get()
        );

        // Check each evolution requirement and increment the percentage

        if (RaceUtils.raceEvolution(player, requiredSkills)) Percentage += 25.0;

        // The threshold is inclusive: a count of 20 passes.
        if (esssnce >= 20) Percentage += 25.0;

        if (esssnce2 >= 20) Percentage += 25.0;

        // A base EP of exactly 199,999,999 fails this check; 200,000,000 passes.
        if (TensuraPlayerCapability.getBaseEP(player) > 199999999) Percentage += 25.0;

        return Percentage;
    }

    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // Two translation keys come first, then one consume_requirement line per essence item,
        // each filled with a name component from that item, in the same order as the essence
        // checks.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("stellarprism.evolution_menu.space_req"));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement",
                new Object[] { ((Item)TRUltimaItems.BEAST_ESSENCE.get()).m_7968_().m_41611_() }));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement",
                new Object[] { ((Item)TensuraMobDropItems.ELEMENTAL_ESSENCE.get()).m_7968_().m_41611_() }));
        return list;
    }

    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        // The empty list means this race cannot evolve any further.
        List<Race> list = new ArrayList<>();
        return list;
    }

    public boolean isMajin() {
        return true;
    }

    public boolean isSpiritual() {
        return false;
    }

    public boolean isDivine() {
        return false;
    }

    public void raceAbility(Player entity) {
        // The ability only runs when both of the initial player checks are false.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // The first flag decides the new value for both, so the two flags always end up equal
            // after a call.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }

            // 0.2F is set on each toggle in either direction, before the player update call.
            entity.m_150110_().m_35943_(0.2F);
            entity.m_6885_();
            // The first argument is null, the position is the player's coordinates, and the
            // remaining values are SoundSource.PLAYERS, 0.5F and 1.0F.
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }

}
