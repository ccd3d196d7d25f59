// Stand-in for Tensura's SupermassiveSlimeEntity: the supermassive slime.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SupermassiveSlimeEntity extends TensuraTamableEntity {

    public SupermassiveSlimeEntity(EntityType<? extends SupermassiveSlimeEntity> type, Level level) {
        super(type, level);
    }
}
