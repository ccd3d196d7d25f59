// Stand-in for Tensura's CloneEntity: a clone of its owner (made by clone skills).
package com.github.manasmods.tensura.entity.human;

import com.github.manasmods.tensura.entity.template.HumanoidNPCEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class CloneEntity extends HumanoidNPCEntity {
    public CloneEntity(EntityType<? extends CloneEntity> type, Level level) {
        super(type, level);
    }
}
