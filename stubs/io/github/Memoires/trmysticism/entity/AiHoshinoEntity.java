// Stand-in for TR-Mysticism's AiHoshinoEntity: the NPC Ai Hoshino.
package io.github.Memoires.trmysticism.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class AiHoshinoEntity extends PathfinderMob {
    public AiHoshinoEntity(EntityType<? extends AiHoshinoEntity> type, Level level) {
        super(type, level);
    }
}
