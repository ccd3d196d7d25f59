/*
 * Defines a HARD-difficulty race that sits between ANCIENT_LIGHT_ELEMENTAL_FOX and
 * PRIMORDIAL_FRAGMENT_KITSUNE in the evolution chain, and looks both up by key in
 * TensuraRaces.RACE_REGISTRY. Fixed private fields feed the stat getters, while
 * getIntrinsicSkills, getEvolutionPercentage and raceAbility read or change the player passed in.
 * Evolution progress splits into two halves worth 50 each: one for reaching spirit level 3 in any
 * of seven elements, and one for base EP measured against 5,000,000. These are the two
 * requirements that getRequirementsForRendering lists. The race reports itself as majin, spiritual
 * and divine.
 */
package com.BrataZa.stellarprism.race.fox.elemental.light;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.magic.MagicElemental;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class LightElementalKitsuneSpiritRace extends Race {

    private double baseHealth = 7000D;
    /**
     * Both hitbox modifiers return 1.0F, the same for width and height.
     */
    public float getHitboxWidthModifier() { return 1.0F; }
    public float getHitboxHeightModifier() {
        return 1.0F;
    }
    private double baseAttackDamage =  10D;
    private double baseAttackSpeed = 7D;
    private double knockbackResistance = 0.9D;
    private double jumpHeight = 7.0D;
    private double movementSpeed = 0.9D;
    private double sprintSpeed = 1.7D;
    /**
     * Aura and magicules each have equal min and max, so the pairs built from them give one fixed
     * starting value of 1,000,000 rather than a range.
     */
    private double auraMin = 1000000D;
    private double auraMax = 1000000D;
    private double startingMagiculeMin = 1000000D;
    private double startingMagiculeMax = 1000000D;
    private float playerSize = 1.2F;

    public LightElementalKitsuneSpiritRace() {
        super(Race.Difficulty.HARD);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player){
        List<Race> list  = new ArrayList<>();
        // Fetches the previous race from the registry on every call and returns a new one-entry
        // list each time.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ANCIENT_LIGHT_ELEMENTAL_FOX));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 10D;
    }

    @Override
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
    public double getJumpHeight() {
        return JumpPowerHelper.defaultPlayer(jumpHeight);
    }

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
        // The first skill depends on the player: one who already has Opal gets UNYIELDING in its
        // place, and anyone else gets Opal, so Opal is never granted twice. Three fixed skills
        // follow, giving four entries in every case.
        List<TensuraSkill> list = new ArrayList<>();
        if (SkillUtils.hasSkill(player, StellarUniqueSkills.Opal.get())){
            list.add(UniqueSkills.UNYIELDING.get());
        }else {
            list.add(StellarUniqueSkills.Opal.get());
        }
        list.add(ResistanceSkills.SPIRITUAL_ATTACK_NULLIFICATION.get());
        list.add(ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get());
        list.add(ExtraSkills.SAGE.get());
        return list;
    }

    @Override
    public boolean isMajin() {
        return true;
    }

    @Override
    public boolean isSpiritual() {
        return true;
    }

    @Override
    public boolean isDivine() {
        return true;
    }

    @Override
    public double getEvolutionPercentage(Player player) {

        // The spirit requirement works as a yes-or-no flag, since spirit is only ever 0 or 1
        // against a requirement of 1, so this half adds either 0 or the full 50.
        double spiritRequired = 1.0D;
        int spirit = 0;
        double epRequired = 5000000.0D;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // Checks FLAME, DARKNESS, SPACE, EARTH, LIGHT, WATER and WIND in turn and stops at the
        // first with spirit level 3 or more, so a single element at level 3, such as WIND alone,
        // is enough.
        if(TensuraSkillCapability.getSpiritLevel(player, MagicElemental.FLAME.getId()) >= 3 || TensuraSkillCapability.getSpiritLevel(player, MagicElemental.DARKNESS.getId()) >= 3 || TensuraSkillCapability.getSpiritLevel(player, MagicElemental.SPACE.getId()) >= 3 || TensuraSkillCapability.getSpiritLevel(player, MagicElemental.EARTH.getId()) >= 3 || TensuraSkillCapability.getSpiritLevel(player, MagicElemental.LIGHT.getId()) >= 3 || TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WATER.getId()) >= 3 || TensuraSkillCapability.getSpiritLevel(player, MagicElemental.WIND.getId()) >= 3){
            spirit = 1;
        }

        if (spiritRequired <= 0.0D || epRequired <= 0.0D) {
            return 0.0D;
        }

        // Progress toward each requirement, capped at 1
        double essenceProgress = Math.min((double) spirit / spiritRequired, 1.0D);
        // Base EP above 5,000,000 is capped at 1, so surplus EP cannot make up for a missing
        // spirit level.
        double epProgress = Math.min(currentEP / epRequired, 1.0D);

        // Scale each to 50%
        double limitedEssence = essenceProgress * 50.0D;
        // Example: spirit level 3 in EARTH and a base EP of 2,500,000 give 1.0 × 50 + 0.5 × 50 =
        // 75. Each half tops out at 50, so the total reaches 100 only when both requirements are
        // met.
        double limitedEP = epProgress * 50.0D;

        // Add scaled values and cap at 100%
        return Math.min(limitedEssence + limitedEP, 100.0D);
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player){
        List<Component> list = new ArrayList<>();
        // The EP key comes first and the spirit key second, and neither gets an argument filled
        // in.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("stellarprism.evolution_menu.spirit_req"));
        return list;
    }

    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player){
        List<Race> list = new ArrayList<>();
        // Offers a single next race, fetched from the registry on each call.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.PRIMORDIAL_FRAGMENT_KITSUNE));
        return list;
    }

    @Override
    public void raceAbility(Player player) {
        // Returns before touching anything when either of the two player checks is true, so no
        // flag changes and no sound plays.
        if (player.m_5833_() || player.m_7500_())
            return;

        Level level = player.m_9236_();

        // Flips the two flags on m_150110_() together: if f_35936_ was set, both become false, and
        // otherwise both become true, so the pair always matches after a call.
        if(player.m_150110_().f_35936_) {
            player.m_150110_().f_35936_ = false;
            player.m_150110_().f_35935_ = false;
        }else {
            player.m_150110_().f_35936_ = true;
            player.m_150110_().f_35935_ = true;
        }
        // Writes 0.2F to the same object after either toggle branch. The sound fox races write
        // 0.07F here instead.
        player.m_150110_().m_35943_(0.2F);
        player.m_6885_();
        // Passes the level null, three values read from the player, SoundEvents.f_11887_ in the
        // PLAYERS source, and 0.5F and 1.0F, the same way whichever way the flags went.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
    }
}
