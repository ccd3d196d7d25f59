// Stand-in for TR-Mysticism's RadiantLionEntity: a tamable lion.
package io.github.Memoires.trmysticism.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class RadiantLionEntity extends TamableAnimal {
    public RadiantLionEntity(EntityType<? extends RadiantLionEntity> type, Level level) {
        super(type, level);
    }
}
