// Stand-in for Tensura ForcedTeleportationEvent: posted before an entity is moved by force; listeners may cancel or retarget.
package com.github.manasmods.tensura.event;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Cancelable;

import javax.annotation.Nullable;

@Cancelable
public class ForcedTeleportationEvent extends EntityEvent {
    @Nullable
    private final Entity teleporter;
    private double targetX;
    private double targetY;
    private double targetZ;

    public ForcedTeleportationEvent(Entity entity, @Nullable Entity teleporter, double targetX, double targetY, double targetZ) {
        super(entity);
        this.teleporter = teleporter;
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;
    }

    public double getTargetX() { return targetX; }

    public double getTargetY() { return targetY; }

    public double getTargetZ() { return targetZ; }

}
