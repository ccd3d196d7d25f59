package com.BrataZa.stellarprism.enchantment.infusions;

/** Adds earth damage ("tensura.earth_attack") on each hit with the engraved weapon. */
public class EarthInfusion extends InfusionEnchantment {
    public EarthInfusion() {
        super("tensura.earth_attack");
    }
}
