package com.BrataZa.stellarprism.enchantment.infusions;

/** Adds wind damage ("tensura.wind_attack") on each hit with the engraved weapon. */
public class WindInfusion extends InfusionEnchantment {
    public WindInfusion() {
        super("tensura.wind_attack");
    }
}
