// Stand-in for Tensura's BladeTigerEntity: the tamable blade tiger.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BladeTigerEntity extends TensuraTamableEntity {

    public BladeTigerEntity(EntityType<? extends BladeTigerEntity> type, Level level) {
        super(type, level);
    }
}
