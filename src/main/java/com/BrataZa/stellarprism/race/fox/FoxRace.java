/*
 * Defines the starting fox race, which has no earlier form. Its stat getters return fixed values
 * held in private fields. getNextEvolutions builds a list that depends on the player. Two fox
 * evolutions are always offered, one more is added for each of nine unique skills the player
 * holds, and NIGHTMARE_FOX is added once a VILLAINOUS_SPIRIT item statistic reaches 20. Races are
 * looked up in the Tensura race registry each time the list is built, so the registry must be
 * filled before the method is called.
 */
package com.BrataZa.stellarprism.race.fox;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.CommonSkills;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.IForgeRegistry;

import org.jetbrains.annotations.NotNull;

public class FoxRace extends Race {

    /**
     * Base health before the spiritual multiplier of 3.0 from the override just below is applied
     * by the calling code.
     */
    private double baseHealth = 10.0;
    @Override
    public double getSpiritualHealthMultiplier(){return 3.0;}
    private double baseAttackDamage = 3.0;
    private double baseAttackSpeed = 4.0;
    private double knockbackResistance = 0.0;
    private double jumpHeight = 3.5;
    private double movementSpeed = 0.3;
    private double sprintSpeed = 0.5;
    private double auraMin = 300.0;
    private double auraMax = 500.0;
    private double startingMagiculeMin = 700.0;
    private double startingMagiculeMax = 1000.0;


    /**
     * Passed to the engine through getPlayerSize, while both hitbox modifiers stay at 1.0, so this
     * value alone sets the fox's size.
     */
    private float playerSize = 0.3f;

    @Override
    public float getHitboxWidthModifier() {
        return 1.0f;
    }

    @Override
    public float getHitboxHeightModifier() {
        return 1.0f;
    }

    public FoxRace() {
        // EXTREME difficulty is the only thing this constructor passes up to Race, and no other
        // state is set here.
        super(Difficulty.EXTREME);
    }

    @Override
    public boolean isSpiritual() {
        return false;
    }

    @Override
    public boolean isDivine() {
        return false;
    }

    @Override
    public boolean isMajin() {
        return false;
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        return list;
    }

    @Override
    public double getBaseHealth() {
        return this.baseHealth;
    }
    @Override
    public float getPlayerSize(){return  playerSize;}
    @Override
    public double getBaseAttackDamage() {
        return this.baseAttackDamage;
    }

    @Override
    public double getBaseAttackSpeed() {
        return this.baseAttackSpeed;
    }

    @Override
    public double getKnockbackResistance() {
        return this.knockbackResistance;
    }

    @Override
    public double getJumpHeight() {
        // The raw 3.5 is not returned directly but is converted by JumpPowerHelper.defaultPlayer,
        // so changing the field changes the input to that helper and not the final value.
        return JumpPowerHelper.defaultPlayer(this.jumpHeight);
    }

    @Override
    public double getMovementSpeed() {
        return this.movementSpeed;
    }

    @Override
    public double getSprintSpeed() {
        return this.sprintSpeed;
    }

    @Override
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(this.auraMin, this.auraMax);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        list.add((TensuraSkill) IntrinsicSkills.BEAST_TRANSFORMATION.get());
        list.add((TensuraSkill) CommonSkills.SELF_REGENERATION.get());
        list.add((TensuraSkill) ExtraSkills.THOUGHT_ACCELERATION.get());
        return list;
    }

    @NotNull
    @Override
    public List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // ELEMENTAL_FOX and MARTIAL_FOX are added first and without conditions, so the list is
        // never empty.
        list.add((Race) ((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.ELEMENTAL_FOX));
        list.add((Race) ((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.MARTIAL_FOX));
        // Each gem unique skill the player holds adds its matching elemental fox, keeping the
        // order of these checks. For example, a player with Ruby and Onyx gets ELEMENTAL, MARTIAL,
        // FLAME_ELEMENTAL and DARK_ELEMENTAL, in that order.
        if(SkillUtils.hasSkill(player, (ManasSkill) StellarUniqueSkills.Ruby.get())) {
            list.add((Race) ((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.FLAME_ELEMENTAL_FOX));
        }
        if(SkillUtils.hasSkill(player, (ManasSkill)StellarUniqueSkills.Topaz.get())) {
            list.add((Race) ((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.EARTH_ELEMENTAL_FOX));
        }
        if(SkillUtils.hasSkill(player, (ManasSkill)StellarUniqueSkills.Citrine.get())) {
            list.add((Race) ((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.SOUND_ELEMENTAL_FOX));
        }
        if(SkillUtils.hasSkill(player, (ManasSkill)StellarUniqueSkills.Jade.get())) {
            list.add((Race) ((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.WIND_ELEMENTAL_FOX));
        }
        if(SkillUtils.hasSkill(player, (ManasSkill)StellarUniqueSkills.Aquamarine.get())) {
            list.add((Race) ((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.WATER_ELEMENTAL_FOX));
        }
        if(SkillUtils.hasSkill(player, (ManasSkill)StellarUniqueSkills.Sugilite.get())) {
            list.add((Race) ((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.GRAVITY_ELEMENTAL_FOX));
        }
        if(SkillUtils.hasSkill(player, (ManasSkill)StellarUniqueSkills.Spinel.get())) {
            list.add((Race) ((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.SPACE_ELEMENTAL_FOX));
        }
        if(SkillUtils.hasSkill(player, (ManasSkill)StellarUniqueSkills.Onyx.get())) {
            list.add((Race) ((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.DARK_ELEMENTAL_FOX));
        }
        if(SkillUtils.hasSkill(player, (ManasSkill)StellarUniqueSkills.Opal.get())) {
            list.add((Race) ((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.LIGHT_ELEMENTAL_FOX));
        }
        // essence stays 0 when the player is neither a LocalPlayer on the client side nor a
        // ServerPlayer on the server side, and then NIGHTMARE_FOX is never offered.
        double essence = 0.0f;
        // Each side keeps its own stats object, so the count is read from whichever player type
        // matches the current side.
        if(player.f_19853_.f_46443_){
            if(player instanceof LocalPlayer localPlayer){
                essence = (double) localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_((Item) StellarItems.VILLAINOUS_SPIRIT.get()));
            }
        }
        else{
            if(player instanceof ServerPlayer serverPlayer){
                essence = (double) serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_((Item) StellarItems.VILLAINOUS_SPIRIT.get()));
            }
        }
        // The check is inclusive: a count of 20 unlocks NIGHTMARE_FOX and 19 does not. It is
        // appended last, after any elemental entries.
        if(essence >= 20) {
            list.add((Race) ((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.NIGHTMARE_FOX));
        }
        return list;
    }
}
