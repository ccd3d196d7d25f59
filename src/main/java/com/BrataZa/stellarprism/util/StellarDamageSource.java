/*
 * Tensura damage source with two one-way flags, corrupt and primordial, set by chainable setters
 * that return the same instance.
 */
package com.BrataZa.stellarprism.util;

import com.github.manasmods.tensura.util.damage.TensuraDamageSource;

import net.minecraft.world.damagesource.DamageSource;

public class StellarDamageSource extends TensuraDamageSource {

    private boolean isCorrupt;
    private boolean isPrimordial;

    public StellarDamageSource(String pDamageTypeId) {
        super(pDamageTypeId);
    }

    public StellarDamageSource(DamageSource source){
        // Copies only the type id string from m_19385_ of the given source, so both flags start
        // false even when the source is itself a StellarDamageSource.
        this(source.m_19385_());
    }

    public StellarDamageSource setCorrupt(){
        this.isCorrupt = true;
        return this;
    }

    public boolean isCorrupt(){
        return this.isCorrupt;
    }
    public StellarDamageSource setPrimordial(){
        this.isPrimordial = true;
        return this;
    }

    public boolean isPrimordial(){
        return this.isPrimordial;
    }
}
