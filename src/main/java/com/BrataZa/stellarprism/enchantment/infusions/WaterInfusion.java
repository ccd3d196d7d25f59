package com.BrataZa.stellarprism.enchantment.infusions;

/** Adds water damage ("tensura.water_attack") on each hit with the engraved weapon. */
public class WaterInfusion extends InfusionEnchantment {
    public WaterInfusion() {
        super("tensura.water_attack");
    }
}
