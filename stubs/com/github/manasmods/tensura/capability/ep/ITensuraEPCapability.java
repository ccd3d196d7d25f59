// Stand-in for Tensura ITensuraEPCapability: EP (maximum), current EP, spiritual health, majin flag, owners and name.
package com.github.manasmods.tensura.capability.ep;

import net.minecraft.world.entity.LivingEntity;

import javax.annotation.Nullable;
import java.util.UUID;

public interface ITensuraEPCapability {
    double getEP();

    void setEP(LivingEntity entity, double ep);

    /** update: also fill the current EP up to the new EP. */
    void setEP(LivingEntity entity, double ep, boolean update);

    double getCurrentEP();

    void setCurrentEP(LivingEntity entity, double currentEP);

    double getSpiritualHealth();

    void setSpiritualHealth(double spiritualHealth);

    boolean isMajin();

    void setMajin(boolean majin);

    @Nullable
    UUID getTemporaryOwner();

    void setTemporaryOwner(@Nullable UUID owner);

    @Nullable
    UUID getPermanentOwner();

    void setPermanentOwner(@Nullable UUID owner);

    boolean isSkipEPDrop();

    void setSkipEPDrop(boolean skip);

    @Nullable
    String getName();

    /** Names the entity (Tensura's naming of a monster). */
    void setName(@Nullable String name);
}
