// Stand-in for Tensura's TensuraDamageSources: the named Tensura damage sources and their per-attacker factories.
package com.github.manasmods.tensura.util.damage;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class TensuraDamageSources {
    public static final String DEVOURED_ID = "tensura.devoured";
    public static final String BLACK_FLAME_ID = "tensura.black_flame";
    public static final String HEAT_WAVE_ID = "tensura.heat_wave";
    public static final String BLOOD_DRAIN_ID = "tensura.blood_drain";
    public static final String SONIC_BLAST_ID = "tensura.sonic_blast";
    public static final String INFINITE_EATER_ID = "tensura.infinite_eater";
    public static final String MIND_REQUIEM_ID = "tensura.mind_requiem";

    public static final DamageSource DEVOURED = new TensuraDamageSource(DEVOURED_ID).m_19380_();
    public static final DamageSource BLACK_FLAME = new TensuraDamageSource(BLACK_FLAME_ID).setTensuraMagic();
    public static final DamageSource HEAT_WAVE = new TensuraDamageSource(HEAT_WAVE_ID).setTensuraMagic();
    public static final DamageSource BLOOD_DRAIN = new TensuraDamageSource(BLOOD_DRAIN_ID).m_19380_();

    public static DamageSource devour(LivingEntity entity) {
        return new TensuraDamageSource(DEVOURED_ID, entity).m_19380_();
    }

    public static DamageSource blackFlame(LivingEntity entity) {
        return new TensuraDamageSource(BLACK_FLAME_ID, entity).setTensuraMagic();
    }

    public static DamageSource heatWave(LivingEntity entity) {
        return new TensuraDamageSource(HEAT_WAVE_ID, entity).setTensuraMagic();
    }

    public static DamageSource sonicBlast(LivingEntity entity) {
        return new TensuraDamageSource(SONIC_BLAST_ID, entity).setTensuraMagic();
    }

    public static DamageSource infiniteEater(LivingEntity entity) {
        return new TensuraDamageSource(INFINITE_EATER_ID, entity).setSpiritual().m_19380_();
    }

    public static DamageSource mindRequiem(LivingEntity entity) {
        return new TensuraDamageSource(MIND_REQUIEM_ID, entity).setSpiritual().setTensuraMagic();
    }

    public static DamageSource bloodDrain(Player player) {
        return new TensuraDamageSource(BLOOD_DRAIN_ID, player).m_19380_();
    }

    /** An elemental attack by id ("tensura.fire_attack", ...); magic marks it as Tensura magic. */
    public static DamageSource elementalAttack(String id, LivingEntity entity, boolean magic) {
        TensuraDamageSource source = new TensuraDamageSource(id, entity).standInSetElemental();
        return magic ? source.setTensuraMagic() : source;
    }

    public static DamageSource indirectElementalAttack(String id, LivingEntity direct, LivingEntity owner, boolean magic) {
        TensuraDamageSource source = new TensuraDamageSource(id, direct, owner).standInSetElemental();
        return magic ? source.setTensuraMagic() : source;
    }
}
