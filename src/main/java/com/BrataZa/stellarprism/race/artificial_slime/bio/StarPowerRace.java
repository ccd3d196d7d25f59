/*
 * Defines a HARD-difficulty race that is reached from SUPER_SLIME_ULTIMATE and has no further
 * evolution; its stats come from fixed fields and its intrinsic skill list holds eight entries.
 * Evolution progress adds five equally weighted parts: the HERO_SHARD and PRISM_SHARD counts from
 * the player's item statistic, whether TensuraPlayerCapability.isTrueHero holds, whether the
 * player has StarofWillpower, and base EP. raceAbility toggles two flags on the m_150110_ object,
 * sets 0.15 on it, calls m_6885_ and plays a sound at the player.
 */
package com.BrataZa.stellarprism.race.artificial_slime.bio;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
import com.BrataZa.stellarprism.registry.skill.StellarUltSkills;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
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

public class StarPowerRace extends Race {
    /**
     * Only the getters read these fields; no code here assigns them after construction.
     */
    private double baseHealth = 10000;
    private double baseAttackDamage = 40;
    private double baseAttackSpeed = 30;
    private double knockbackResistance = 2;
    private double jumpHeight = 3;
    private double movementSpeed = 0.6;
    private double sprintSpeed = 1.9;
    /**
     * Equal bounds make aura a fixed 5,000,000 and starting magicules a fixed 10,000,000.
     */
    private double auraMin = 5000000;
    private double auraMax = 5000000;
    private double startingMagiculeMin = 10000000;
    private double startingMagiculeMax = 10000000;
    private float playerSize =1.8f;

    public float getHitboxWidthModifier() {
        return 1.0F;
    }

    public float getHitboxHeightModifier() {
        return 1.0F;
    }

    public StarPowerRace() {
        super(Difficulty.HARD);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
 // The registry lookup happens at call time, and a new list is returned each call.
 list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.SUPER_SLIME_ULTIMATE));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return baseHealth;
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
        return Pair.of(this.auraMin, this.auraMax);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(this.startingMagiculeMin, this.startingMagiculeMax);
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        // A fresh list is built on every call. Its order is StarPower first, then the Tensura
        // intrinsic, extra and unique skills.
        List<TensuraSkill> list = new ArrayList<>();
        list.add(StellarIntrinsicSkills.StarPower.get());
        list.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
        list.add(IntrinsicSkills.LIGHT_TRANSFORM.get());
        list.add(ExtraSkills.SACRED_HAKI.get());
        list.add(ExtraSkills.HEAVENLY_EYE.get());
        list.add(ExtraSkills.INFINITE_REGENERATION.get());
        list.add(ExtraSkills.ULTRA_INSTINCT.get());
        list.add(UniqueSkills.SEER.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(@NotNull Player player) {
        int esssnce = 0;
        int esssnce2 = 0;
        // The cast type is chosen only from f_46443_: when it is set the player is cast to
        // LocalPlayer, otherwise to ServerPlayer. Both counts are then read from that one stats
        // object.
        if (player.f_19853_.f_46443_) {
            esssnce = ((LocalPlayer) player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.HERO_SHARD.get()));
            esssnce2 = ((LocalPlayer) player).m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.PRISM_SHARD.get()));
        } else {
            esssnce = ((ServerPlayer) player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.HERO_SHARD.get()));
            esssnce2 = ((ServerPlayer) player).m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.PRISM_SHARD.get()));
        }
        int Hero = 0;
        // Hero and skill are 0/1 flags, and their targets are 1, so their progress is either
        // exactly 0 or exactly 1.
        if (TensuraPlayerCapability.isTrueHero(player)) {
            Hero = 1;
        }
        double skillRequired = 1;
        double heroRequired = 1;

        int skill = 0;
        // The targets are 50,000 EP, 15 HERO_SHARD (esssnce) and 5 PRISM_SHARD (esssnce2).
        double epRequired = 50000;
        double currentEP = TensuraPlayerCapability.getBaseEP(player);
        double requiredEssence = 15;
        double requiredEssence2 = 5;

        if(SkillUtils.hasSkill(player,StellarUltSkills.StarofWillpower.get())) {
            skill = 1;
        }

        // Every target is a positive constant, so this early return never fires as written; it
        // only protects the divisions below.
        if (requiredEssence <= 0 || epRequired <= 0 || requiredEssence2 <= 0 || skillRequired <= 0 || heroRequired <= 0) return 0.0;
        // The int counts are divided by double targets, giving fractional progress: 6 hero shards
        // give 0.4. Each ratio is capped at 1.
        double essenceProgress = Math.min(esssnce / requiredEssence, 1.0);
        double essenceProgress2 = Math.min(esssnce2 / requiredEssence2, 1.0);

        double skillProgress = Math.min(skill / skillRequired, 1.0);
        double heroProgress = Math.min(Hero / heroRequired, 1.0);

        double epProgress = Math.min(currentEP / epRequired, 1.0);
        double limitedskill = skillProgress * 25;
        double limitedhero = heroProgress * 25;
        double limitedEssence = essenceProgress * 25;
        double limitedEssence2 = essenceProgress2 * 25;
        double limitedEP = epProgress * 25;
        // Five parts of 25 can sum to 125 before the cap, so any four complete parts already give
        // 100. For example, true hero (25), StarofWillpower (25), 5 prism shards (25) and 6 of 15
        // hero shards (10) give 85 with no EP; adding 50,000 EP brings the sum to 110, capped at
        // 100.
        return Math.min(limitedhero + limitedEssence2 +limitedskill + limitedEssence + limitedEP, 100.0);
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("stellarprism.evolution_menu.star_req"));
        // This line reuses a key under stellarprism.race.crimson_corruption_lord, filled with the
        // true hero attribute name coloured DARK_PURPLE. HERO_SHARD, which getEvolutionPercentage
        // also counts, has no line of its own in this list.
        list.add(Component.m_237110_("stellarprism.race.crimson_corruption_lord.awaken", Component.m_237115_("tensura.attribute.true_hero.name").m_130940_(ChatFormatting.DARK_PURPLE)));
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", StellarItems.PRISM_SHARD.get().m_7968_().m_41611_()));
        return list;
    }

    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // An empty list means no evolution follows this race.
        return list;
    }

    public boolean isMajin() {
        return false;
    }

    public boolean isSpiritual() {
        return false;
    }

    public boolean isDivine() {
        // Unlike SuperSlimeRace, this race reports itself as divine.
        return true;
    }

    @Override
    public void raceAbility(Player entity) {
        // The toggle runs only when both m_5833_ and m_7500_ return false.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();
            // Toggle flight on or off
            if (entity.m_150110_().f_35936_) {
                // The two flags are always written together with the same value, so they cannot
                // drift apart.
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }
            // The value here is 0.15, against 0.02 in ShinningGodessRace, and it is applied on
            // every toggle in either direction.
            entity.m_150110_().m_35943_(0.15F);
            // It is called only after the flags and value change, so it works on the updated
            // state.
            entity.m_6885_();
            level.m_6263_(null,entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
}}
