// Stand-in for Tensura's SissieEntity: the tamable Sissie, with an inventory.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SissieEntity extends TensuraTamableEntity {
    public final SimpleContainer inventory = new SimpleContainer(27);

    public SissieEntity(EntityType<? extends SissieEntity> type, Level level) {
        super(type, level);
    }
}
