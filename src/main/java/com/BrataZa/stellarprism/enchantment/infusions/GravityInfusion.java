package com.BrataZa.stellarprism.enchantment.infusions;

/** Adds gravity damage ("tensura.gravity_attack") on each hit with the engraved weapon. */
public class GravityInfusion extends InfusionEnchantment {
    public GravityInfusion() {
        super("tensura.gravity_attack");
    }
}
