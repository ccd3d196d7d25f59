// Stand-in for Tensura's TempestSerpentBody: a body segment of the tempest serpent, with an inventory.
package com.github.manasmods.tensura.entity.multipart;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class TempestSerpentBody extends TensuraTamableEntity {
    public final SimpleContainer inventory = new SimpleContainer(27);

    public TempestSerpentBody(EntityType<? extends TempestSerpentBody> type, Level level) {
        super(type, level);
    }
}
