/*
 * Defines a hard-difficulty, divine majin race whose listed predecessor is the black corruption
 * armor race. Much larger fixed stats feed the attribute getters, and intrinsic skills are added
 * on top of those from the base Race. getEvolutionPercentage splits progress into four equal
 * parts: any one of seven unique sin skills, corruption shard use, base EP and True Demon Lord
 * status. getRequirementsForRendering shows the related menu text, and raceAbility switches flight
 * on or off at a higher flying speed than the armor race.
 */
package com.BrataZa.stellarprism.race.artificial_slime.corruption;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarIntrinsicSkills;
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

import org.jetbrains.annotations.NotNull;

public class CorruptionCorruptionLordRace extends Race {
    /**
     * Stat values that the getters below return as they are; only jumpHeight is passed through a
     * helper first.
     */
    private double baseHealth = 8700;
    private double baseAttackDamage = 25;
    private double baseAttackSpeed = 22.5;
    private double knockbackResistance = 7;
    private double jumpHeight = 3;
    private double movementSpeed = 0.35;
    private double sprintSpeed = 1.3;
    /**
     * Aura and starting magicule ranges have equal ends, so each yields a fixed 1000000.
     */
    private double auraMin = 1000000;
    private double auraMax = 1000000;
    private double startingMagiculeMin = 1000000;
    private double startingMagiculeMax = 1000000;
    private float playerSize = 2.0F;

    public CorruptionCorruptionLordRace() {
        super(Difficulty.HARD);
    }

    @Override
    public @NotNull List<Race> getPreviousEvolutions(@NotNull Player player) {
        List<Race> list = new ArrayList<>();
        // The predecessor is found by its StellarRaces key in the Tensura race registry.
        list.add((Race)TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.BLACK_CORRUPTION_ARMOR));
        return list;
    }

    @Override
    public double getBaseHealth() {
        return this.baseHealth;
    }

    @Override
    public float getPlayerSize() {
        return this.playerSize;
    }

    @Override
    public float getHitboxWidthModifier() {
        return 1.0F;
    }

    @Override
    public float getHitboxHeightModifier() {
        return 1.0F;
    }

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
        // The stored height of 3 goes through JumpPowerHelper.defaultPlayer instead of being
        // returned raw like the other stats.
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
        // Appends to the list returned by the base Race, so any skills it supplies are kept next
        // to the three added here.
        List<TensuraSkill> list = super.getIntrinsicSkills(player);
        list.add(StellarIntrinsicSkills.CorruptionLordArmor.get());
        list.add(IntrinsicSkills.DARKNESS_TRANSFORM.get());
        list.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
        return list;
    }

    public double getEvolutionPercentage(@NotNull Player player) {
        // How many corruption shards the player has used, read from the side-specific stats
        int esssnce;
        // The client path casts to LocalPlayer and the server path to ServerPlayer, so the player
        // object must match the side the level reports.
        if (player.m_9236_().f_46443_) {
            LocalPlayer clientPlayer = (LocalPlayer)player;
            esssnce = clientPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        } else {
            ServerPlayer serverPlayer = (ServerPlayer)player;
            esssnce = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
        }

        // Only whether this list is empty is used later, so owning several sin skills still adds
        // just one 25-point share.
        List<TensuraSkill> sinSkills = new ArrayList<>();
        if (SkillUtils.hasSkill(player, UniqueSkills.GLUTTONY.get())) { sinSkills.add(UniqueSkills.GLUTTONY.get()); }
        if (SkillUtils.hasSkill(player, UniqueSkills.SLOTH.get())) { sinSkills.add(UniqueSkills.SLOTH.get()); }
        if (SkillUtils.hasSkill(player, UniqueSkills.PRIDE.get())) { sinSkills.add(UniqueSkills.PRIDE.get()); }
        if (SkillUtils.hasSkill(player, UniqueSkills.LUST.get())) { sinSkills.add(UniqueSkills.LUST.get()); }
        if (SkillUtils.hasSkill(player, UniqueSkills.GREED.get())) { sinSkills.add(UniqueSkills.GREED.get()); }
        if (SkillUtils.hasSkill(player, UniqueSkills.WRATH.get())) { sinSkills.add(UniqueSkills.WRATH.get()); }
        if (SkillUtils.hasSkill(player, UniqueSkills.ENVY.get())) { sinSkills.add(UniqueSkills.ENVY.get()); }

        // Four 25-point checks, so the result is 0, 25, 50, 75 or 100. Example: a player with only
        // Wrath, 20 shards used, EP 5000000 and True Demon Lord status gets 25 + 25 + 0 + 25 = 75.
        double Percentage = 0;

        if (!sinSkills.isEmpty()) { Percentage += 25; }
        // Fifteen shard uses are needed, against three for the armor race.
        if (esssnce >= 15) { Percentage += 25; }
        // Strictly above 9999999, so the threshold is first met at 10000000 or more.
        if (TensuraPlayerCapability.getBaseEP(player) > 9999999) { Percentage += 25; }
        // True Demon Lord status is read from the Tensura player capability.
        if (TensuraPlayerCapability.isTrueDemonLord(player)) { Percentage += 25; }

        return Percentage;
    }

    @NotNull
    public List<Component> getRequirementsForRendering(@NotNull Player player) {
        List<Component> list = new ArrayList<>();
        // Lines appear in this order in the menu: EP, sin skill, awakening, then shard use.
        list.add(Component.m_237115_("tensura.evolution_menu.ep_requirement"));
        list.add(Component.m_237115_("stellarprism.race.corruption_lord.sinreq"));
        // Uses the crimson corruption lord awakening key, with the True Demon Lord attribute name
        // styled dark purple as its argument.
        list.add(Component.m_237110_("stellarprism.race.crimson_corruption_lord.awaken", new Object[]{Component.m_237115_("tensura.attribute.true_demon_lord.name").m_130940_(ChatFormatting.DARK_PURPLE)}));
        Item randomItem = (Item)StellarItems.CORRUPTION_SHARD.get();
        // The shard's default stack supplies the display name for the consume line.
        list.add(Component.m_237110_("tensura.evolution_menu.consume_requirement", new Object[]{randomItem.m_7968_().m_41611_()}));
        return list;
    }

    @Override
    public boolean isMajin() {
        return true;
    }

    @Override
    public boolean isSpiritual() { return false; }
    /**
     * Divine but not spiritual, which sets this race apart from both the armor race and the true
     * lord race.
     */
    @Override
    public boolean isDivine() { return true; }

    @Override
    public void raceAbility(Player entity) {
        // Spectator and creative-mode players are skipped, so their flight is not changed.
        if (!entity.m_5833_() && !entity.m_7500_()) {
            Level world = entity.m_9236_();
            // Toggle flight on or off
            if (entity.m_150110_().f_35936_) {
                // Both flags are cleared together so flight stops immediately; enabling sets both
                // so the player starts flying at once.
                entity.m_150110_().f_35936_ = false;
                entity.m_150110_().f_35935_ = false;
            } else {
                entity.m_150110_().f_35936_ = true;
                entity.m_150110_().f_35935_ = true;
            }

            // The flying speed is 0.1 here, against 0.03 for the armor race, and is set on every
            // toggle.
            entity.m_150110_().m_35943_(0.1F);
            // Pushes the updated abilities out so the client follows the new flight state.
            entity.m_6885_();
            // The sound plays at the player's position with no source player, so no player is
            // excluded from hearing it.
            world.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }
}
