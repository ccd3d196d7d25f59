// Stand-in for Tensura's BreathEntity: a breath in front of its owner, kept alive while the owner's skill key is held.
// Each tick it follows the owner, shows its particles and hits every entity within its length ahead of the owner
// (one hit per entity every 10 ticks) through onHitEntity.
package com.github.manasmods.tensura.entity.magic.breath;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class BreathEntity extends Projectile {
    /** Ticks a breath lives after the last spawn call. */
    public static final int LIFE = 5;
    protected float damage;
    protected double length = 5.0;
    protected double mpCost;
    @Nullable
    protected ManasSkillInstance skill;
    protected int life = LIFE;
    private final Map<UUID, Integer> lastHit = new HashMap<>();

    protected BreathEntity(EntityType<? extends BreathEntity> type, Level level) {
        super(type, level);
    }

    public float getDamage() { return damage; }
    public void setDamage(float damage) { this.damage = damage; }
    public double getLength() { return length; }
    public void setLength(double length) { this.length = length; }
    public double getMpCost() { return mpCost; }
    public void setMpCost(double mpCost) { this.mpCost = mpCost; }
    @Nullable
    public ManasSkillInstance getSkill() { return skill; }
    public void setSkill(@Nullable ManasSkillInstance skill) { this.skill = skill; }
    public int getLife() { return life; }
    public void setLife(int life) { this.life = life; }

    /** A breath's owner is a living entity (null if none). */
    @Override
    @Nullable
    public LivingEntity m_37282_() { // getOwner
        return super.m_37282_() instanceof LivingEntity living ? living : null;
    }

    /** Hook: sets fire where the breath lands (griefing breaths). */
    public void placeFire() {
    }

    /** Hook: the breath's particles. */
    public void spawnParticle() {
    }

    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        if (this.m_213877_()) return;
        Entity owner = this.m_37282_();
        if (--life < 0 || owner == null || !owner.m_6084_()) {
            this.m_146870_(); // discard
            return;
        }
        Vec3 start = owner.m_146892_(); // getEyePosition
        Vec3 look = owner.m_20154_().m_82541_(); // getLookAngle().normalize()
        this.m_146884_(start.m_82549_(look.m_82490_(1.0)));
        spawnParticle();
        Vec3 end = start.m_82549_(look.m_82490_(length));
        for (Entity target : this.f_19853_.m_6443_(Entity.class, new AABB(start, end).m_82400_(1.0),
                e -> e != this && e != owner && e.m_6084_() && !(e instanceof BreathPart)
                        && (!(e instanceof BreathEntity breath) || breath.m_37282_() != owner))) {
            Integer last = lastHit.get(target.m_20148_());
            if (last != null && this.f_19797_ - last < 10) continue;
            lastHit.put(target.m_20148_(), this.f_19797_);
            this.m_6532_(new EntityHitResult(target)); // onHit -> onHitEntity
        }
    }

    /** By default a hit is Tensura magic damage from the owner carrying the skill and MP cost. */
    @Override
    protected void m_5790_(EntityHitResult result) { // onHitEntity
        if (damage <= 0.0F) return;
        TensuraDamageSource source = new TensuraDamageSource("tensura.breath", this, this.m_37282_()).setTensuraMagic();
        result.m_82443_().m_6469_(DamageSourceHelper.addSkillAndCost(source, mpCost, skill), damage);
    }

    /** The owner's live breath of this type, or a new one added to the owner's level; its life is refreshed. */
    @Nullable
    protected static <T extends BreathEntity> T getOrSpawn(EntityType<T> type, LivingEntity owner) {
        Level level = owner.m_9236_();
        for (BreathEntity existing : level.m_6443_(BreathEntity.class, owner.m_20191_().m_82400_(64.0),
                b -> b.m_6095_() == type && b.m_37282_() == owner && !b.m_213877_())) {
            @SuppressWarnings("unchecked") T breath = (T) existing;
            breath.setLife(LIFE);
            return breath;
        }
        T breath = type.m_20615_(level); // create
        if (breath == null) return null;
        breath.m_5602_(owner); // setOwner
        breath.m_146884_(owner.m_146892_().m_82549_(owner.m_20154_().m_82541_()));
        level.m_7967_(breath); // addFreshEntity
        return breath;
    }

    public static void spawnBreathEntity(EntityType<? extends BreathEntity> type, LivingEntity owner, ManasSkillInstance instance, double mpCost) {
        BreathEntity breath = getOrSpawn(type, owner);
        if (breath == null) return;
        breath.setSkill(instance);
        breath.setMpCost(mpCost);
    }

    public static void spawnBreathEntity(EntityType<? extends BreathEntity> type, LivingEntity owner, ManasSkillInstance instance,
                                         float damage, double mpCost) {
        BreathEntity breath = getOrSpawn(type, owner);
        if (breath == null) return;
        breath.setDamage(damage);
        breath.setSkill(instance);
        breath.setMpCost(mpCost);
    }

    /**
     * Spawns (or keeps alive) the owner's predation mist: range is its length, blockMode what it does to blocks
     * (0 none), consumeProjectile whether it devours projectiles.
     */
    public static void spawnPredationMist(EntityType<? extends PredatorMistProjectile> type, LivingEntity owner, ManasSkillInstance instance,
                                          double mpCost, float range, int blockMode, boolean consumeProjectile) {
        PredatorMistProjectile mist = getOrSpawn(type, owner);
        if (mist == null) return;
        mist.setSkill(instance);
        mist.setMpCost(mpCost);
        mist.setLength(range);
        mist.setBlockMode(blockMode);
        mist.setConsumeProjectile(consumeProjectile);
    }
}
