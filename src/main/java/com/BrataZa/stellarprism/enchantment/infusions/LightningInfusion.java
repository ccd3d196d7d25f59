package com.BrataZa.stellarprism.enchantment.infusions;

/** Adds lightning damage ("tensura.lightning_attack") on each hit with the engraved weapon. */
public class LightningInfusion extends InfusionEnchantment {
    public LightningInfusion() {
        super("tensura.lightning_attack");
    }
}
