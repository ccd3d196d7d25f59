// Stand-in for Tensura's HumanoidNPCEntity: a tamable humanoid with its own inventory.
package com.github.manasmods.tensura.entity.template;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class HumanoidNPCEntity extends TensuraTamableEntity {
    public final SimpleContainer inventory = new SimpleContainer(27);

    public HumanoidNPCEntity(EntityType<? extends HumanoidNPCEntity> type, Level level) {
        super(type, level);
    }
}
