// Stand-in for Tensura's solar beam: a beam of light damage.
package com.github.manasmods.tensura.entity.magic.beam;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SolarBeamProjectile extends BeamProjectile {
    public SolarBeamProjectile(EntityType<? extends SolarBeamProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected String getDamageId() {
        return "tensura.light_attack";
    }
}
