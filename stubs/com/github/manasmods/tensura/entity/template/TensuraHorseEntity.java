// Stand-in for Tensura's TensuraHorseEntity: a rideable, tamable Tensura horse.
package com.github.manasmods.tensura.entity.template;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.level.Level;

public class TensuraHorseEntity extends AbstractHorse {
    public TensuraHorseEntity(EntityType<? extends TensuraHorseEntity> type, Level level) {
        super(type, level);
    }

    /** Sets (or clears, with null) the owner; an owned horse is tamed. */
    public void resetOwner(@Nullable UUID owner) {
        this.m_30586_(owner); // setOwnerUUID
        this.m_30651_(owner != null); // setTamed
    }
}
