// Stand-in for Tensura UpdateEPEvent: posted when an entity's EP changes (old and new value).
package com.github.manasmods.tensura.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;

public class UpdateEPEvent extends LivingEvent {
    private final double oldEP;
    private final double newEP;

    public UpdateEPEvent(LivingEntity entity, double oldEP, double newEP) {
        super(entity);
        this.oldEP = oldEP;
        this.newEP = newEP;
    }

}
