/*
 * Defines a race whose stats are fixed numbers kept in private fields and returned unchanged by
 * the getter overrides. Its evolution percentage is the sum of four separate 25-point checks:
 * holding sin unique skills, a corruption shard statistic, base EP, and true demon lord status.
 * The rendered requirement lines show these conditions through translation keys. Its race ability
 * switches a pair of player ability flags on or off and plays a sound at the player.
 */
package com.BrataZa.stellarprism.race.artificial_slime.crimson;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.IForgeRegistry;

import org.jetbrains.annotations.NotNull;

public class CrimsonCorruptionLordRace extends Race {
    /**
     * Stat values read back unchanged by the matching getters below; most are plain doubles, while
     * playerSize is a float.
     */
    private double baseHealth = 8700;
    private double baseAttackDamage = 25;
    private double baseAttackSpeed = 22.5;
    private double knockbackResistance = 7.0;
    private double jumpHeight = 3;
    private double movementSpeed = 0.35;
    private double sprintSpeed = 1.3;
    /**
     * Each min equals its max, so the aura pair and the magicule pair each describe one fixed
     * value of 1,000,000 rather than a spread.
     */
    private double auraMin = 1_000_000;
    private double auraMax = 1_000_000;
    private double startingMagiculeMin = 1_000_000;
    private double startingMagiculeMax = 1_000_000;
    private float playerSize = 2F;
    public float getHitboxWidthModifier() { return 1.0F; }
    public float getHitboxHeightModifier() { return 1.0F; }
    /**
     * The difficulty is fixed at HARD and handed to the Race constructor; no stat in this class
     * depends on it.
     */
    public CrimsonCorruptionLordRace() { super(Difficulty.HARD); }

    /**
     * Builds a new list on each call holding the single race found in the Tensura race registry
     * under the BLACK_CRIMSON_ARMOR_RACE key; the player argument is never consulted.
     */
    @NotNull
    public List<Race> getPreviousEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList();
        list.add((Race)((IForgeRegistry) TensuraRaces.RACE_REGISTRY.get()).getValue(StellarRaces.BLACK_CRIMSON_ARMOR_RACE));
        return list;
    }


    public double getBaseHealth() {
        return this.baseHealth;
    }

    public float getPlayerSize(){
        return playerSize;
    }

    public double getBaseAttackDamage() {
        return this.baseAttackDamage;
    }
    public double getBaseAttackSpeed() {return this.baseAttackSpeed; }

    public double getKnockbackResistance() {
        return this.knockbackResistance;
    }


    /**
     * The stored 3 is not returned as is but passed through JumpPowerHelper.defaultPlayer, so
     * callers see whatever that helper maps 3 to.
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


    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // Starts from the base Race list for this player and appends three skills after it, so
        // inherited intrinsic skills are kept.
        List<TensuraSkill> list = super.getIntrinsicSkills(player);
        list.add(StellarIntrinsicSkills.CorruptionLordArmor.get());
        list.add(IntrinsicSkills.DARKNESS_TRANSFORM.get());
        list.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
        return list;
    }

    public double getEvolutionPercentage(@NotNull Player player) {
        // The shard count comes from a Stats counter keyed on the corruption shard item. The
        // level's side flag picks the stat store: the LocalPlayer's on one side and the
        // ServerPlayer's on the other. Either cast throws if the player is not of the expected
        // class.
        int esssnce = 0;
        if (player.f_19853_.f_46443_) {
            esssnce = ((LocalPlayer)(Object)player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        }else{
            esssnce = ((ServerPlayer) player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        }
        // Collects whichever of the seven sin unique skills the player holds; only whether the
        // list is empty affects the score, so one sin counts the same as seven.
        List<TensuraSkill> sinSkills = new ArrayList<>();
        if(SkillUtils.hasSkill(player, UniqueSkills.GLUTTONY.get())) sinSkills.add(UniqueSkills.GLUTTONY.get());
        if(SkillUtils.hasSkill(player, UniqueSkills.SLOTH.get())) sinSkills.add(UniqueSkills.SLOTH.get());
        if(SkillUtils.hasSkill(player, UniqueSkills.PRIDE.get())) sinSkills.add(UniqueSkills.PRIDE.get());
        if(SkillUtils.hasSkill(player, UniqueSkills.LUST.get())) sinSkills.add(UniqueSkills.LUST.get());
        if(SkillUtils.hasSkill(player, UniqueSkills.GREED.get())) sinSkills.add(UniqueSkills.GREED.get());
        if(SkillUtils.hasSkill(player, UniqueSkills.WRATH.get())) sinSkills.add(UniqueSkills.WRATH.get());
        if(SkillUtils.hasSkill(player, UniqueSkills.ENVY.get())) sinSkills.add(UniqueSkills.ENVY.get());
        // Four checks each add 25, giving 0, 25, 50, 75 or 100. For example, a player holding only
        // Wrath, with a count of 20 shards, base EP 5,000,000 and no true demon lord status scores
        // 25 + 25 = 50.
        double Percentage = 0;
        if(!sinSkills.isEmpty()) Percentage += 25;
        // The count must reach 15; a count of 14 adds nothing.
        if(esssnce >= 15) Percentage += 25;
        // Strictly greater than 9,999,999, so an EP of exactly 10,000,000 qualifies.
        if(TensuraPlayerCapability.getBaseEP(player) > 9_999_999) Percentage += 25;
        if(TensuraPlayerCapability.isTrueDemonLord(player)) Percentage += 25;
        return Percentage;
    }

    /**
     * Returns four lines in a fixed order. The third line passes the true demon lord attribute
     * name, styled dark purple, as the argument of the awaken key. The fourth passes a component
     * derived from the corruption shard item into the consume key.
     */
    @NotNull
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("stellarprism.race.corruption_lord.sinreq"));
        list.add(Component.m_237110_("stellarprism.race.crimson_corruption_lord.awaken", Component.m_237115_("tensura.attribute.true_demon_lord.name").m_130940_(ChatFormatting.DARK_PURPLE)));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", StellarItems.CORRUPTION_SHARD.get().m_7968_().m_41611_() ));
        return list;
    }

    public boolean isMajin() {
        return true;
    }

    public boolean isSpiritual(){
        return false;
    }

    public boolean isDivine() { return true; }


    public void raceAbility(Player entity) {
        // Nothing happens when either of the two guard checks on the player is true.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // The two ability flags are always written together, so after a toggle they hold the
            // same value.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }

            // The same 0.1 value is set whether the flags were just switched on or off.
            entity.m_150110_().m_35943_(0.1F);
            entity.m_6885_();
            // The sound is played at the player's three coordinates with a null player argument.
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }

    }
}
