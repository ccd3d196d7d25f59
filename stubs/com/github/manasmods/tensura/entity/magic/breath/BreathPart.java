// Stand-in for Tensura's BreathPart: one piece of a breath along its length (not added to the level; carries a position).
package com.github.manasmods.tensura.entity.magic.breath;

import net.minecraft.world.entity.Entity;

public class BreathPart extends Entity {
    public final BreathEntity parent;
    /** Distance of this part from the breath's start. */
    public final double offset;

    public BreathPart(BreathEntity parent, double offset) {
        super(parent.m_6095_(), parent.m_9236_());
        this.parent = parent;
        this.offset = offset;
    }
}
