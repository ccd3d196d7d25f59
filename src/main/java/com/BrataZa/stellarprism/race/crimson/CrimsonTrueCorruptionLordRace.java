/*
 * Defines a hard-difficulty Tensura race whose stats are fixed instance fields read back by the
 * getters, with the race registered as StellarRaces.BLACK_CRIMSON_ARMOR_RACE as its only listed
 * previous evolution. getEvolutionPercentage scores four separate conditions at 25 each, and
 * getRequirementsForRendering builds four lines of text for display. raceAbility flips a pair of
 * flags on the player and plays a sound.
 */
package com.BrataZa.stellarprism.race.crimson;

import com.BrataZa.stellarprism.registry.items.StellarItems;
import com.BrataZa.stellarprism.registry.race.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class CrimsonTrueCorruptionLordRace extends Race {
    /**
     * Plain defaults returned unchanged by the getters below; nothing in this class writes them
     * after construction.
     */
    private double baseHealth = 10000.0;
    private double baseAttackDamage = 30.0;
    private double baseAttackSpeed = 25.0;
    private double knockbackResistance = 7.0;
    private double jumpHeight = 3.0;
    private double movementSpeed = 0.5;
    private double sprintSpeed = 1.6;
    /**
     * Minimum and maximum are equal, so getBaseAuraRange and getBaseMagiculeRange each yield a
     * single value, Pair.of(1.0E8, 1.0E8), rather than a spread.
     */
    private double auraMin = 100000000;
    private double auraMax = 100000000;
    private double startingMagiculeMin = 100000000;
    private double startingMagiculeMax = 100000000;

    public float getPlayerSize() {
        return playerSize;
    }

    /**
     * Kept as a field and returned by getPlayerSize, unlike the hitbox modifiers, which return a
     * literal 1.0F.
     */
    private float playerSize = 2.0F;

    public float getHitboxWidthModifier() {
        return 1.0F;
    }

    public float getHitboxHeightModifier() {
        return 1.0F;
    }
    public CrimsonTrueCorruptionLordRace() {
        // Fixes this race's difficulty tier at HARD through the Race constructor.
        super(Difficulty.HARD);
    }

    @Override
    public @NotNull List<Race> getPreviousEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // Looks the predecessor up in the Tensura race registry by its StellarRaces key, building
        // a new list on every call.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.BLACK_CRIMSON_ARMOR_RACE));
        return list;
    }

    public double getBaseHealth() {
        return baseHealth;
    }

    public double getBaseAttackDamage() {
        return this.baseAttackDamage;
    }

    public double getBaseAttackSpeed() {
        return baseAttackSpeed;
    }

    public double getKnockbackResistance() {
        return knockbackResistance;
    }

    public double getJumpHeight() {
        // The stored 3.0 is not returned directly; it is passed through
        // JumpPowerHelper.defaultPlayer to get the value the game uses.
        return JumpPowerHelper.defaultPlayer(this.jumpHeight);
    }

    public double getMovementSpeed() {
        return this.movementSpeed;
    }

    public double getSprintSpeed() {
        return this.sprintSpeed;
    }

    public Pair<Double, Double> getBaseAuraRange()  {
        return Pair.of(this.auraMin, this.auraMax);
    }

    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // Starts from the parent's intrinsic skills and appends three more, so whatever Race
        // grants by default is kept for this race.
        List<TensuraSkill> list = super.getIntrinsicSkills(player);
        list.add(StellarIntrinsicSkills.TrueCorruptionLordArmor.get());
        list.add(IntrinsicSkills.DARKNESS_TRANSFORM.get());
        list.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
        return list;
    }

    public double getEvolutionPercentage(@NotNull Player player) {
        int esssnce;
        // The flag on f_19853_ decides which side's statistics are read: the first branch casts to
        // LocalPlayer and the second to ServerPlayer, so a player of the other type on either side
        // throws ClassCastException. Both branches read the same counter, keyed by the
        // CORRUPTION_SHARD item through Stats.f_12982_.
        if (player.f_19853_.f_46443_) {
            esssnce = ((LocalPlayer)player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        } else {
            esssnce = ((ServerPlayer)player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        }
        double Percentage = 0.0;
        // Each of the four conditions adds 25, so the result is 0, 25, 50, 75 or 100. This first
        // one needs all seven sin skills; missing any single one gives nothing for this part.
        if (SkillUtils.hasSkill(player, (ManasSkill)UniqueSkills.ENVY.get())
                && SkillUtils.hasSkill(player, (ManasSkill)UniqueSkills.WRATH.get())
                && SkillUtils.hasSkill(player, (ManasSkill)UniqueSkills.GREED.get())
                && SkillUtils.hasSkill(player, (ManasSkill)UniqueSkills.LUST.get())
                && SkillUtils.hasSkill(player, (ManasSkill)UniqueSkills.GLUTTONY.get())
                && SkillUtils.hasSkill(player, (ManasSkill)UniqueSkills.SLOTH.get())
                && SkillUtils.hasSkill(player, (ManasSkill)UniqueSkills.PRIDE.get()))
            Percentage += 25.0;
        // At least 15 counted shards are needed: 15 passes, 14 does not.
        if (esssnce >= 15)
            Percentage += 25.0;
        // Strict comparison against 14,999,999, so a base EP of exactly 15,000,000 passes.
        // Example: all seven skills and 20 shards but 10,000,000 EP and not a true demon lord
        // gives 25 + 25 = 50.
        if (TensuraPlayerCapability.getBaseEP(player) > 1.49999990E7)
            Percentage += 25.0;
        if (TensuraPlayerCapability.isTrueDemonLord(player))
            Percentage += 25.0;
        return Percentage;
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        // Only translation keys and a component from the CORRUPTION_SHARD item are shown; the
        // numeric thresholds exist only in getEvolutionPercentage, so changing one there does not
        // change this text.
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("stellarprism.race.true_corruption_lord.sinreq"));
        // The inner component is styled DARK_PURPLE before being inserted as an argument into the
        // outer translation.
        list.add(Component.m_237110_("stellarprism.race.crimson_corruption_lord.awaken", Component.m_237115_("tensura.attribute.true_demon_lord.name").m_130940_(ChatFormatting.DARK_PURPLE)));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", StellarItems.CORRUPTION_SHARD.get().m_7968_().m_41611_()));
        return list;
    }

    @Override
    public boolean isMajin() {
        // All three category flags return true for this race, while the two kitsune races report
        // only majin.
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
    public void raceAbility(Player player) {
        // Nothing happens when m_5833_ or m_7500_ returns true.
        if (!player.m_5833_() && !player.m_7500_()) {
            Level level = player.m_9236_();
            // Both flags are set to the inverse of f_35936_, so each call toggles them together
            // and leaves them equal even if they differed before.
            if (player.m_150110_().f_35936_) {
                player.m_150110_().f_35936_ = false;
                player.m_150110_().f_35935_ = false;
            } else {
                player.m_150110_().f_35936_ = true;
                player.m_150110_().f_35935_ = true;
            }
            // Applied on every call with 0.1F, half the 0.2F the kitsune races pass.
            player.m_150110_().m_35943_(0.1F);
            player.m_6885_();
            // Passes null as the first argument and plays SoundEvents.f_11887_ in the PLAYERS
            // category with 0.5f and 1.0f on both toggle directions.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5f, 1.0f);
        }
    }
}
