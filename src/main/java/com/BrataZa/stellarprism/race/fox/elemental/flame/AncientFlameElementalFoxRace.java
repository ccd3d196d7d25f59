/*
 * Defines the top tier of a flame elemental fox chain as a Race with fixed stats. It is reached
 * from ElderFlameElementalFoxRace and leads to FLAME_ELEMENTAL_SPIRIT_KITSUNE. The stat getters
 * return private fields or constants. getEvolutionPercentage blends elemental essence from the
 * player's stats with base EP into a score from 0 to 100, and getRequirementsForRendering
 * describes those two parts. raceAbility is a public toggle, not a Race override, that flips two
 * flags on the player's m_150110_ object together and plays a sound.
 */
package com.BrataZa.stellarprism.race.fox.elemental.flame;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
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

public class AncientFlameElementalFoxRace extends Race {

//======(Parameters)=============================================
    @SuppressWarnings("FieldCanBeLocal")
    private double baseHealth = 3000d;
    /**
     * The getters below return these fields unchanged, with two exceptions. jumpHeight goes
     * through JumpPowerHelper.defaultPlayer before it is reported. The aura and magicule fields
     * each form a min/max pair, here 100,000 to 1,000,000. Nothing in the class writes to any of
     * these fields after construction.
     */
    private double baseAttackDamage = 7d;
    private double baseAttackSpeed = 4.5d;
    private double knockbackResistance = 0.5d;
    private double jumpHeight = 7d;
    private double movementSpeed = 0.7d;
    private double sprintSpeed = 1.5d;
    private double auraMin = 100000d;
    private double auraMax = 1000000d;
    private double startingMagiculeMin = 100000d;
    private double startingMagiculeMax = 1000000d;
    private float playerSize = 0.7f;
    /**
     * Hitbox scale stays at 1 on both axes. This is independent of playerSize, which getPlayerSize
     * reports on its own.
     */
    @Override public float getHitboxWidthModifier() {
        return 1f;
    }
    @Override public float getHitboxHeightModifier() {
        return 1f;
    }

//======(Constructor)============================================

    public AncientFlameElementalFoxRace() {
        // All three fox tiers pass Difficulty.INTERMEDIATE to the Race constructor.
        super(Difficulty.INTERMEDIATE);
    }

//======(Previous Races)=========================================

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        // Builds a new one-entry list on every call. It looks up the elder tier in the race
        // registry by its StellarRaces key at call time.
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.ELDER_FLAME_ELEMENTAL_FOX));
        return list;
    }

//======(Parameters Functions)===================================

    @Override
    public double getBaseHealth() {
        return baseHealth;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        // Constant multiplier that rises with each tier of this chain: 3 for the base fox, 5 for
        // the elder, 7 here.
        return 7.0;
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
        List<TensuraSkill> list = new ArrayList<>();
        list.add(ExtraSkills.ULTRASPEED_REGENERATION.get());
        list.add(ExtraSkills.GODWOLF_SENSE.get());
        list.add(IntrinsicSkills.FLAME_TRANSFORM.get());
        return list;
    }

    @Override
    public double getEvolutionPercentage(Player player) {
        int essence = 0;

        // Counts elemental essence from the player's stat records. If the level's f_46443_ flag is
        // set and the player is a LocalPlayer, the client stats are read. Otherwise a
        // ServerPlayer's stats are read. Any other Player type leaves the count at 0.
        if (player.f_19853_.f_46443_ && player instanceof LocalPlayer localPlayer) {
            essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        } else if (player instanceof ServerPlayer serverPlayer) {
            essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(TensuraMobDropItems.ELEMENTAL_ESSENCE.get()));
        }

        double requiredEssence = 50;
        double epRequired = 1_000_000;

        double currentEP = TensuraPlayerCapability.getBaseEP(player);

        // Returns 0 when either threshold is not positive, so the divisions below never use zero
        // or a negative divisor.
        if (requiredEssence <= 0 || epRequired <= 0){
            return 0.0D;
        }

        // Each ratio is clamped to 1, so surplus essence cannot make up for missing EP. For
        // example, 25 essence and 400,000 EP give 0.5 × 50 + 0.4 × 50 = 45.
        double essenceProgress = Math.min((double) essence / requiredEssence, 1.0);
        double epProgress = Math.min((double) currentEP / epRequired, 1.0);

        double essenceWeight = 50.0;
        double epWeight = 50.0;

        double limitedEssence = essenceProgress * essenceWeight;
        double limitedEP = epProgress * epWeight;

        double totalProgress = limitedEssence + limitedEP;
        // Each half is at most 50, so the score reaches 100 only when both 50 essence and
        // 1,000,000 base EP are met.
        return Math.min(totalProgress, 100.0);
    }

    @Override
    public @NotNull List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // The two lines match the two halves of getEvolutionPercentage. The first names the
        // essence item through its default stack's display name; the second is a fixed translated
        // EP line.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", TensuraMobDropItems.ELEMENTAL_ESSENCE.get().m_7968_().m_41611_()));
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));

        return list;
    }

    @Override
    public @NotNull List<Race> getNextEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // Sole successor of this tier, looked up in the registry on every call, as in
        // getPreviousEvolutions.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.FLAME_ELEMENTAL_SPIRIT_KITSUNE));
        return list;
    }

//======(Extra Descriptions)=====================================

    @Override
    public boolean isMajin() {
        return false;
    }

    @Override
    public boolean isSpiritual() {
        return false;
    }

    @Override
    public boolean isDivine() {
        return false;
    }

//======(User Toggleable Race Ability)===========================

    public void raceAbility(Player entity){
        // Does nothing while m_5833_ or m_7500_ returns true for the player.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level level = entity.m_9236_();

            // Reads f_35936_ and writes its opposite into both f_35936_ and f_35935_, so the two
            // flags are equal after every call.
            if (entity.m_150110_().f_35936_ ) {
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }
            // Applies 0.07 on both toggle paths. Then m_6885_ is called on the player, and the
            // sound plays at the player's coordinates in the PLAYERS category with volume 0.5 and
            // pitch 1.
            entity.m_150110_().m_35943_((float) 0.07);
            entity.m_6885_();
            level.m_6263_(null,  entity.m_20185_(),  entity.m_20186_(),  entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }
}
