// Stand-in for Tensura's SpatialRayProjectile: a beam of spatial damage.
package com.github.manasmods.tensura.entity.magic.beam;

import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SpatialRayProjectile extends BeamProjectile {
    public SpatialRayProjectile(EntityType<? extends SpatialRayProjectile> type, Level level) {
        super(type, level);
    }

    public SpatialRayProjectile(Level level, LivingEntity owner) {
        this(TensuraEntityTypes.SPATIAL_RAY.get(), level);
        this.m_5602_(owner); // setOwner
    }

    @Override
    protected String getDamageId() {
        return "tensura.space_attack";
    }
}
