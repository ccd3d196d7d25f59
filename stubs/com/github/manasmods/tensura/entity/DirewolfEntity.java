// Stand-in for Tensura's DirewolfEntity: the tamable direwolf, with an inventory.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class DirewolfEntity extends TensuraTamableEntity {
    public final SimpleContainer inventory = new SimpleContainer(27);

    public DirewolfEntity(EntityType<? extends DirewolfEntity> type, Level level) {
        super(type, level);
    }
}
