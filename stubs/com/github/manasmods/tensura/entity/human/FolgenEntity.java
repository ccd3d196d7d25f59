// Stand-in for Tensura's FolgenEntity: the NPC Folgen.
package com.github.manasmods.tensura.entity.human;


import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class FolgenEntity extends OtherworlderEntity {
    public FolgenEntity(EntityType<? extends FolgenEntity> type, Level level) {
        super(type, level);
    }
}
