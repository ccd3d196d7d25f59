/*
 * Defines an intermediate-difficulty fox race whose stats come from private fields that the
 * getters return. In the evolution chain it sits between the races registered under
 * StellarRaces.FOX and StellarRaces.ELDER_WATER_ELEMENTAL_FOX, and both are looked up in Tensura's
 * race registry on each call. Evolution progress has two halves: a per-item stat counter for
 * ELEMENTAL_ESSENCE measured against 5, and base EP measured against 20000. For players where
 * m_5833_() and m_7500_() are both false, the race ability toggles two flags on the object from
 * m_150110_() and then plays a sound.
 */
package com.BrataZa.stellarprism.race.fox.elemental.water;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.IForgeRegistry;

import org.jetbrains.annotations.NotNull;

public class WaterElementalFoxRace extends Race {
    /**
     * The getters below return these fields unchanged, so editing a value here changes what the
     * race reports.
     */
    private double baseHealth = 30;

    private double baseAttackDamage = 1;
    private double baseAttackSpeed = 4;
    private double knockbackResistance = 0.0;
    private double jumpHeight = 4;
    private double movementSpeed = 0.4;
    private double sprintSpeed = 0.7;

    /**
     * Returned as min/max pairs by getBaseAuraRange and getBaseMagiculeRange; both ranges here
     * span 1000 to 100000.
     */
    private double auraMin = 1000;

    private double auraMax = 100000;

    private double startingMagiculeMin = 1000;

    private double startingMagiculeMax = 100000;

    private float playerSize = 0.3F;

    /**
     * Both hitbox modifiers return a constant 1 and do not depend on playerSize.
     */
    public float getHitboxWidthModifier() {
        return 1;
    }

    public float getHitboxHeightModifier() {
        return 1;
    }

    public WaterElementalFoxRace() {
        super(Difficulty.INTERMEDIATE);
    }
    /**
     * Builds a new one-element list on each call holding the race registered under
     * StellarRaces.FOX; the player argument is not used.
     */
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add((Race) ((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.FOX));
        return list;
    }

    public double getBaseHealth() {
        return this.baseHealth;
    }

    public double getSpiritualHealthMultiplier() {
        return 3;
    }

    public float getPlayerSize() {
        return this.playerSize;    }

    public double getBaseAttackDamage() {
        return this.baseAttackDamage;
    }

    public double getBaseAttackSpeed() {
        return this.baseAttackSpeed;
    }

    public double getKnockbackResistance() {
        return this.knockbackResistance;
    }
    /**
     * jumpHeight is passed through JumpPowerHelper.defaultPlayer rather than returned directly.
     */
    public double getJumpHeight() {
        return JumpPowerHelper.defaultPlayer(this.jumpHeight);
    }

    public double getMovementSpeed() {
        return this.movementSpeed;
    }

    public double getSprintSpeed() {
        return this.sprintSpeed;
    }

    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(this.auraMin, this.auraMax);
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {List<TensuraSkill> list = new ArrayList<>();
        list.add((TensuraSkill) ResistanceSkills.WATER_ATTACK_RESISTANCE.get());
        return list;
    }

    public double getEvolutionPercentage(Player player) {
        // Essence stays 0 when neither branch below matches, and then only EP can add to progress.
        int essence = 0;
        // On the client side the count comes from the LocalPlayer's stat table, and on the server
        // from the ServerPlayer's. Both read the counter that Stats.f_12982_ keeps for the
        // ELEMENTAL_ESSENCE item.
        if (player.f_19853_.f_46443_ && player instanceof LocalPlayer firstPlayer) {
            essence = firstPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_((Item) TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }
        else if (player instanceof ServerPlayer secondPlayer) {
            essence = secondPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_((Item) TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }

        double requiredEssence = 5;
        double epRequired = 20000;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        if (requiredEssence <= 0 || epRequired <= 0)
        {
            return 0.0;
        }
        // Essence consumed and EP each contribute up to half of the progress
        double essenceProgress = Math.min(essence / requiredEssence, 1.0);
        double epProgress = Math.min(currentEP / epRequired, 1.0);

        // Worked example: 3 essence and 10000 EP give 0.6*50 = 30 plus 0.5*50 = 25, for a total of
        // 55. Seven essence is capped at 1.0, so essence alone can never give more than 50.
        double limitedEssence = essenceProgress * 50.0;
        double limitedEP = epProgress * 50.0;
        return Math.min(limitedEssence + limitedEP, 100.0);
    }

    @NotNull
    public List<Component> getRequirementsForRendering(@NotNull Player player) {List<Component> list = new ArrayList<>();
        // The consume requirement line gets a component taken from the ELEMENTAL_ESSENCE item as
        // its argument; the EP line takes no arguments.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{((Item)TensuraMobDropItems.ELEMENTAL_ESSENCE.get()).m_7968_().m_41611_()}));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        return list;
    }

    @NotNull
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<Race>();

        // The single next evolution is looked up the same way as the previous one.
        list.add(((IForgeRegistry<Race>) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.ELDER_WATER_ELEMENTAL_FOX));
        return list;
    }

    public boolean isMajin() {
        return false;
    }

    public boolean isSpiritual() {
        return false;
    }

    public boolean isDivine() {
        return false;
    }
    /**
     * Skipped entirely when m_5833_() or m_7500_() is true. Both f_35936_ and f_35935_ are set to
     * the opposite of the current f_35936_, so they are equal after every call.
     */
    public void raceAbility(Player entity) {
        if (!entity.m_5833_() && !((Player)entity).m_7500_()) {
            Level level = entity.m_9236_();
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;

            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }
            // 0.07F is passed to m_35943_ whether the flags were just turned on or off. Then
            // m_6885_() is called, and a sound plays at the player's coordinates with volume 0.5
            // and pitch 1.0.
            entity.m_150110_().m_35943_(0.07F);
            entity.m_6885_();
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }



    }
}
