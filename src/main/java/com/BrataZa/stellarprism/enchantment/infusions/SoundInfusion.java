package com.BrataZa.stellarprism.enchantment.infusions;

/** Adds sound damage ("tensura.music") on each hit with the engraved weapon. */
public class SoundInfusion extends InfusionEnchantment {
    public SoundInfusion() {
        super("tensura.music");
    }
}
