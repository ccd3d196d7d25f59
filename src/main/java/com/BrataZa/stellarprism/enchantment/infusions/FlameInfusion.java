package com.BrataZa.stellarprism.enchantment.infusions;

/** Adds fire damage ("tensura.fire_attack") on each hit with the engraved weapon. */
public class FlameInfusion extends InfusionEnchantment {
    public FlameInfusion() {
        super("tensura.fire_attack");
    }
}
