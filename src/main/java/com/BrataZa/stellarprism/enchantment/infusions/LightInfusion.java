package com.BrataZa.stellarprism.enchantment.infusions;

/** Adds light damage ("tensura.light_attack") on each hit with the engraved weapon. */
public class LightInfusion extends InfusionEnchantment {
    public LightInfusion() {
        super("tensura.light_attack");
    }
}
