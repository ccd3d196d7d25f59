package com.BrataZa.stellarprism.enchantment.infusions;

/** Adds space damage ("tensura.space_attack") on each hit with the engraved weapon. */
public class SpaceInfusion extends InfusionEnchantment {
    public SpaceInfusion() {
        super("tensura.space_attack");
    }
}
