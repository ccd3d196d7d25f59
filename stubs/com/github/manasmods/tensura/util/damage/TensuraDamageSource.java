// Stand-in for Tensura's TensuraDamageSource: a DamageSource that also carries the attacker, skill, MP cost and barrier/resistance piercing.
package com.github.manasmods.tensura.util.damage;

import javax.annotation.Nullable;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class TensuraDamageSource extends DamageSource {
    @Nullable
    private Entity attacker;
    @Nullable
    private Entity directAttacker;
    private float ignoreBarrier;
    private float ignoreResistance;
    private double mpCost;
    @Nullable
    private ManasSkillInstance skill;
    private boolean noKnock;
    private boolean spiritual;
    private boolean tensuraMagic;
    private boolean elemental; // stand-in: built by TensuraDamageSources' elemental attacks

    public TensuraDamageSource(String msgId) {
        super(msgId);
    }

    public TensuraDamageSource(String msgId, @Nullable Entity attacker) {
        this(msgId, attacker, attacker);
    }

    public TensuraDamageSource(String msgId, @Nullable Entity directAttacker, @Nullable Entity attacker) {
        super(msgId);
        this.directAttacker = directAttacker;
        this.attacker = attacker;
    }

    @Override
    @Nullable
    public Entity m_7639_() { // getEntity: the responsible attacker
        return attacker;
    }

    @Override
    @Nullable
    public Entity m_7640_() { // getDirectEntity
        return directAttacker;
    }

    public TensuraDamageSource setNoKnock() {
        this.noKnock = true;
        return this;
    }

    public TensuraDamageSource setIgnoreBarrier(float ignoreBarrier) {
        this.ignoreBarrier = ignoreBarrier;
        return this;
    }

    public float getIgnoreBarrier() {
        return ignoreBarrier;
    }

    public float getIgnoreResistance() {
        return ignoreResistance;
    }

    public TensuraDamageSource setMpCost(double mpCost) {
        this.mpCost = mpCost;
        return this;
    }

    public double getMpCost() {
        return mpCost;
    }

    public TensuraDamageSource setSkill(@Nullable ManasSkillInstance skill) {
        this.skill = skill;
        return this;
    }

    @Nullable
    public ManasSkillInstance getSkill() {
        return skill;
    }

    public TensuraDamageSource setSpiritual() {
        this.spiritual = true;
        return this;
    }

    public boolean isSpiritual() {
        return spiritual;
    }

    public TensuraDamageSource setTensuraMagic() {
        this.tensuraMagic = true;
        return this;
    }

    public boolean isTensuraMagic() {
        return tensuraMagic;
    }

    /** Stand-in: marks a source built as an elemental attack (never a physical hit). */
    public TensuraDamageSource standInSetElemental() {
        this.elemental = true;
        return this;
    }

    public boolean standInIsElemental() {
        return elemental;
    }

    /** Copies the Tensura fields of this source onto another one. */
    public TensuraDamageSource copyTensuraFields(TensuraDamageSource other) {
        other.ignoreBarrier = ignoreBarrier;
        other.ignoreResistance = ignoreResistance;
        other.mpCost = mpCost;
        other.skill = skill;
        other.noKnock = noKnock;
        other.spiritual = spiritual;
        other.tensuraMagic = tensuraMagic;
        other.elemental = elemental;
        return other;
    }

    @Override
    public String toString() {
        return "TensuraDamageSource(" + m_19385_() + ", " + attacker + ")";
    }
}
