/*
 * Defines a race close to the crimson corruption lord race but with higher stats and stricter
 * evolution checks, all held in private fields and returned by the getter overrides. Its evolution
 * percentage needs all seven sin unique skills at once, at least 15 corruption shards on the
 * statistic counter, base EP above 14,999,999, and true demon lord status, each worth 25. It also
 * reports itself as spiritual, and its race ability switches the same pair of ability flags and
 * plays a sound.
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

public class CrimsonTrueCorruptionLordRace extends Race {
    /**
     * Plain stat fields returned unchanged by the getters below; apart from the float size, all
     * are doubles.
     */
    private double baseHealth = 10_000;
    private double baseAttackDamage = 30;
    private double baseAttackSpeed = 25;
    private double knockbackResistance = 7.0;
    private double jumpHeight = 3;
    private double movementSpeed = 0.5;
    private double sprintSpeed = 1.6;
    /**
     * Each min matches its max, so both ranges resolve to one fixed value of 100,000,000.
     */
    private double auraMin = 100_000_000;
    private double auraMax = 100_000_000;
    private double startingMagiculeMin = 100_000_000;
    private double startingMagiculeMax = 100_000_000;
    private float playerSize = 2F;
    public float getHitboxWidthModifier() { return 1.0F; }
    public float getHitboxHeightModifier() { return 1.0F; }
    /**
     * The HARD difficulty is passed straight to the Race constructor.
     */
    public CrimsonTrueCorruptionLordRace() { super(Difficulty.HARD); }

    /**
     * Returns a new one-element list holding the registry race under BLACK_CRIMSON_ARMOR_RACE, the
     * same predecessor key used by the non-true race; the player is ignored.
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
     * The raw 3 is converted by JumpPowerHelper.defaultPlayer before it reaches the caller.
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
        // Keeps whatever the base Race supplies and appends this race's three skills after it.
        List<TensuraSkill> list = super.getIntrinsicSkills(player);
        list.add(StellarIntrinsicSkills.TrueCorruptionLordArmor.get());
        list.add(IntrinsicSkills.DARKNESS_TRANSFORM.get());
        list.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
        return list;
    }

    public double getEvolutionPercentage(@NotNull Player player) {
        // Side-dependent read of the corruption shard Stats counter. The LocalPlayer store is used
        // when the level's side flag is set, and the ServerPlayer store otherwise. A player of the
        // wrong class makes the cast throw.
        int esssnce = 0;
        if (player.f_19853_.f_46443_) {
            esssnce = ((LocalPlayer)player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        }else{
            esssnce = ((ServerPlayer) player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        }
        double Percentage = 0;
        // All seven sin skills must be held together; missing any one, such as Pride, drops this
        // 25 entirely, and the && chain stops testing at the first skill that is absent.
        if(SkillUtils.hasSkill(player, UniqueSkills.ENVY.get()) &&SkillUtils.hasSkill(player, UniqueSkills.WRATH.get()) && SkillUtils.hasSkill(player, UniqueSkills.GREED.get()) && SkillUtils.hasSkill(player, UniqueSkills.LUST.get()) && SkillUtils.hasSkill(player, UniqueSkills.GLUTTONY.get()) && SkillUtils.hasSkill(player, UniqueSkills.SLOTH.get()) && SkillUtils.hasSkill(player, UniqueSkills.PRIDE.get())) Percentage += 25;
        // A count of 15 or more adds 25.
        if(esssnce >= 15) Percentage += 25;
        // Strictly greater than 14,999,999, so 15,000,000 passes and 14,999,999 does not.
        if(TensuraPlayerCapability.getBaseEP(player) > 14_999_999) Percentage += 25;
        // For example, all seven sins, 15 shards, base EP 20,000,000 and no true demon lord status
        // give 75.
        if(TensuraPlayerCapability.isTrueDemonLord(player)) Percentage += 25;
        return Percentage;
    }

    /**
     * Four lines in fixed order; only the second key differs from the non-true race, while the
     * awaken line and the shard consume line use the same keys and arguments.
     */
    @NotNull
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("stellarprism.race.true_corruption_lord.sinreq"));
        list.add(Component.m_237110_("stellarprism.race.crimson_corruption_lord.awaken", Component.m_237115_("tensura.attribute.true_demon_lord.name").m_130940_(ChatFormatting.DARK_PURPLE)));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", StellarItems.CORRUPTION_SHARD.get().m_7968_().m_41611_() ));
        return list;
    }

    public boolean isMajin() {
        return true;
    }

    public boolean isSpiritual(){
        return true;
    }

    public boolean isDivine() { return true; }


    public void raceAbility(Player entity) {
        // Skipped when either of the two guard checks on the player is true.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // Both flags are set from the first flag's old value, so they end equal after each
            // toggle.
            if (entity.m_150110_().f_35936_) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }

            // The 0.1 value is applied in both branches.
            entity.m_150110_().m_35943_(0.1F);
            entity.m_6885_();
            // Plays the sound at the player's coordinates with a null player argument.
            level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }

    }

}
