package com.BrataZa.stellarprism.enchantment.infusions;

/** Adds dark damage ("tensura.dark_attack") on each hit with the engraved weapon. */
public class DarkInfusion extends InfusionEnchantment {
    public DarkInfusion() {
        super("tensura.dark_attack");
    }
}
