// Stand-in for Tensura ITensuraPlayerCapability: a player's race, magicule and aura (current and base) and flags.
package com.github.manasmods.tensura.capability.race;

import com.github.manasmods.tensura.race.Race;
import net.minecraft.world.entity.LivingEntity;

import javax.annotation.Nullable;

public interface ITensuraPlayerCapability {
    @Nullable
    Race getRace();

    void setRace(@Nullable Race race);

    double getMagicule();

    void setMagicule(double magicule);

    double getAura();

    void setAura(double aura);

    double getBaseMagicule();

    /** Sets the base (maximum) magicule and updates the entity's EP. */
    void setBaseMagicule(double baseMagicule, LivingEntity entity);

    double getBaseAura();

    void setBaseAura(double baseAura, LivingEntity entity);

    boolean isBlessed();

    void setBlessed(boolean blessed);

    boolean isTrueDemonLord();

    void setTrueDemonLord(boolean trueDemonLord);

    boolean isTrueHero();

    void setTrueHero(boolean trueHero);
}
