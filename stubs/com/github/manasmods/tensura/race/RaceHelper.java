// Stand-in for Tensura's RaceHelper: sets a player's race (evolution), learns its intrinsic skills and applies its stats.
package com.github.manasmods.tensura.race;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.github.manasmods.manascore.attribute.ManasCoreAttributes;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.mojang.datafixers.util.Pair;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

public class RaceHelper {
    private static final float DEFAULT_PLAYER_SIZE = 2.0F;

    /**
     * The player evolves into the race: the race is set, its intrinsic skills are learned and its stats applied.
     * raiseEnergy: base magicule/aura below the new race's minimum are raised to it and current values refilled.
     * notify: the player is told (a client message "tensura.race.evolve").
     */
    public static void evolveRace(Player player, Race race, boolean raiseEnergy, boolean notify) {
        setRace(player, race, false);
        if (raiseEnergy) {
            Pair<Double, Double> magicule = race.getBaseMagiculeRange();
            Pair<Double, Double> aura = race.getBaseAuraRange();
            TensuraPlayerCapability.getFrom(player).ifPresent(cap -> {
                if (cap.getBaseMagicule() < magicule.getFirst()) cap.setBaseMagicule(magicule.getFirst(), player);
                if (cap.getBaseAura() < aura.getFirst()) cap.setBaseAura(aura.getFirst(), player);
                cap.setMagicule(cap.getBaseMagicule());
                cap.setAura(cap.getBaseAura());
            });
            TensuraEPCapability.updateEP(player);
        }
        if (notify) {
            player.m_5661_(Component.m_237110_("tensura.race.evolve", race.getName()), false); // displayClientMessage
        }
        TensuraPlayerCapability.sync(player);
    }

    /**
     * Sets the race and applies it. resetEnergy: base magicule and aura are rolled in the race's ranges and the
     * current values filled (a new player choosing a race).
     */
    public static void setRace(Player player, Race race, boolean resetEnergy) {
        TensuraPlayerCapability.getFrom(player).ifPresent(cap -> cap.setRace(race));
        if (resetEnergy) {
            double magicule = roll(player, race.getBaseMagiculeRange());
            double aura = roll(player, race.getBaseAuraRange());
            TensuraPlayerCapability.getFrom(player).ifPresent(cap -> {
                cap.setBaseMagicule(magicule, player);
                cap.setBaseAura(aura, player);
                cap.setMagicule(magicule);
                cap.setAura(aura);
            });
        }
        learnIntrinsicSkills(player, race);
        applyRaceAttributes(player, race);
        TensuraEPCapability.setMajin(player, race.isMajin());
        TensuraEPCapability.updateEP(player);
    }

    private static double roll(Player player, Pair<Double, Double> range) {
        double min = range.getFirst();
        double max = range.getSecond();
        return max <= min ? min : min + player.m_217043_().m_188500_() * (max - min); // getRandom().nextDouble()
    }

    public static void learnIntrinsicSkills(Player player, Race race) {
        for (TensuraSkill skill : race.getIntrinsicSkills(player)) {
            if (skill != null) SkillUtils.learnSkill(player, skill);
        }
    }

    /** Sets the base values of the player's attributes to the race's stats and heals to the new maximum. */
    public static void applyRaceAttributes(Player player, Race race) {
        setBase(player, Attributes.f_22276_, race.getBaseHealth()); // MAX_HEALTH
        setBase(player, Attributes.f_22281_, race.getBaseAttackDamage()); // ATTACK_DAMAGE
        setBase(player, Attributes.f_22283_, race.getBaseAttackSpeed()); // ATTACK_SPEED
        setBase(player, Attributes.f_22278_, race.getKnockbackResistance()); // KNOCKBACK_RESISTANCE
        setBase(player, Attributes.f_22279_, race.getMovementSpeed()); // MOVEMENT_SPEED
        setBase(player, ManasCoreAttributes.JUMP_POWER, race.getJumpHeight());
        // SIZE is a scale: the race's player size relative to the default race size (2.0).
        setBase(player, TensuraAttributeRegistry.SIZE, race.getPlayerSize() / DEFAULT_PLAYER_SIZE);
        player.m_21153_(player.m_21233_()); // setHealth(getMaxHealth())
        double spiritual = 100.0 * race.getSpiritualHealthMultiplier() + race.getAdditionalSpiritualHealth();
        setBase(player, TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH, spiritual);
        TensuraEPCapability.setSpiritualHealth(player, spiritual);
    }

    private static void setBase(Player player, Supplier<Attribute> attribute, double value) {
        if (attribute instanceof RegistryObject<Attribute> object && !object.isPresent()) return;
        setBase(player, attribute.get(), value);
    }

    private static void setBase(Player player, @Nullable Attribute attribute, double value) {
        if (attribute == null) return;
        AttributeInstance instance = player.m_21051_(attribute); // getAttribute
        if (instance != null) instance.m_22100_(value); // setBaseValue
    }

    /** A player whose race is spiritual (non-players: never). */
    public static boolean isSpiritualLifeForm(LivingEntity entity) {
        Race race = TensuraPlayerCapability.getRace(entity);
        return race != null && race.isSpiritual();
    }
}
