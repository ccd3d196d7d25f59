// Stand-in for Tensura's EvilCentipedeBody: a body segment of the evil centipede, with an inventory.
package com.github.manasmods.tensura.entity.multipart;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EvilCentipedeBody extends TensuraTamableEntity {
    public final SimpleContainer inventory = new SimpleContainer(27);

    public EvilCentipedeBody(EntityType<? extends EvilCentipedeBody> type, Level level) {
        super(type, level);
    }
}
