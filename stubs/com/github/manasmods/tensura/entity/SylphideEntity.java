// Stand-in for Tensura's SylphideEntity: the wind spirit Sylphide.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SylphideEntity extends TensuraTamableEntity {

    public SylphideEntity(EntityType<? extends SylphideEntity> type, Level level) {
        super(type, level);
    }
}
