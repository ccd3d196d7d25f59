// Stand-in for Tensura's OrcEntity: a tamable orc with a variant.
package com.github.manasmods.tensura.entity;

import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import com.github.manasmods.tensura.entity.variant.OrcVariant;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class OrcEntity extends TensuraTamableEntity {
    /**
     * Nothing sets this field, so every orc here stays DEFAULT, unlike Tensura's orcs, which can
     * have other variants.
     */
    private OrcVariant variant = OrcVariant.DEFAULT;

    public OrcEntity(EntityType<? extends OrcEntity> type, Level level) {
        super(type, level);
    }

    public OrcVariant getVariant() {
        return variant;
    }

}
