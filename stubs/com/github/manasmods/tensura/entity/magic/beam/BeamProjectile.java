// Stand-in for Tensura's BeamProjectile: a straight beam from its position (or its owner's eyes, when following) towards
// its target or look direction; each tick it hurts every entity on its length, until its life runs out.
package com.github.manasmods.tensura.entity.magic.beam;

import java.util.List;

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
import net.minecraft.world.phys.Vec3;

public abstract class BeamProjectile extends Projectile {
    protected float damage;
    protected double mpCost;
    /** The cost per second while the beam is held (spawnLastingBeam). */
    protected double heldCost;
    @Nullable
    protected ManasSkillInstance skill;
    protected float size = 1.0F;
    protected float range = 30.0F;
    protected int life = 20;
    protected boolean followingOwner = true;
    @Nullable
    protected Vec3 targetPos;
    /** Ticks between two hits on the same entity. */
    protected int hitInterval = 10;

    protected BeamProjectile(EntityType<? extends BeamProjectile> type, Level level) {
        super(type, level);
    }

    public float getDamage() { return damage; }
    public void setDamage(float damage) { this.damage = damage; }
    public double getMpCost() { return mpCost; }
    public void setMpCost(double mpCost) { this.mpCost = mpCost; }
    @Nullable
    public ManasSkillInstance getSkill() { return skill; }
    public void setSkill(@Nullable ManasSkillInstance skill) { this.skill = skill; }
    public void setSize(float size) { this.size = size; }
    public void setRange(float range) { this.range = range; }
    public int getLife() { return life; }
    public void setLife(int life) { this.life = life; }
    public void setFollowingOwner(boolean followingOwner) { this.followingOwner = followingOwner; }

    public void setTargetPos(double x, double y, double z) {
        this.targetPos = new Vec3(x, y, z);
    }

    /** The id of the damage this beam deals. */
    protected String getDamageId() {
        return "tensura.beam";
    }

    /** The start of the beam: the owner's eyes while following, else its own position. */
    public Vec3 getStart() {
        Entity owner = this.m_37282_();
        return followingOwner && owner != null ? owner.m_146892_() : this.m_20182_();
    }

    /** The unit direction of the beam: towards the target position, else where the owner (or the beam) looks. */
    public Vec3 getDirection() {
        Vec3 start = getStart();
        if (targetPos != null && targetPos.m_82546_(start).m_82553_() > 1.0E-4) return targetPos.m_82546_(start).m_82541_();
        Entity owner = this.m_37282_();
        return (followingOwner && owner != null ? owner.m_20154_() : this.m_20154_()).m_82541_();
    }

    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        if (this.m_213877_()) return;
        Entity owner = this.m_37282_();
        if (--life < 0 || (followingOwner && (owner == null || !owner.m_6084_()))) {
            this.m_146870_(); // discard
            return;
        }
        Vec3 start = getStart();
        if (followingOwner) this.m_146884_(start);
        if (this.f_19797_ % hitInterval != 1 && hitInterval > 1) return;
        Vec3 direction = getDirection();
        Vec3 end = start.m_82549_(direction.m_82490_(range));
        double radius = size / 2.0 + 0.5;
        List<Entity> targets = this.f_19853_.m_6443_(Entity.class, new AABB(start, end).m_82400_(radius),
                e -> e != this && e != owner && e.m_6084_() && !(e instanceof Projectile)
                        && distanceToSegment(e.m_20182_().m_82520_(0, e.m_20206_() / 2.0, 0), start, end) <= radius + e.m_20205_() / 2.0);
        for (Entity target : targets) {
            hit(target);
        }
    }

    /** Hurts one entity on the beam. */
    protected void hit(Entity target) {
        if (damage <= 0.0F) return;
        TensuraDamageSource source = new TensuraDamageSource(getDamageId(), this, this.m_37282_()).setTensuraMagic();
        target.m_6469_(DamageSourceHelper.addSkillAndCost(source, mpCost, skill), damage);
    }

    private static double distanceToSegment(Vec3 point, Vec3 a, Vec3 b) {
        Vec3 ab = b.m_82546_(a);
        double lengthSqr = ab.m_82553_() * ab.m_82553_();
        double t = lengthSqr == 0 ? 0 : Math.max(0, Math.min(1, point.m_82546_(a).m_82526_(ab) / lengthSqr));
        return point.m_82554_(a.m_82549_(ab.m_82490_(t)));
    }

    /**
     * The owner's beam of this type, made (and added to the owner's level) if the owner has none, kept alive while held:
     * each call refreshes its life, damage, size, skill and costs.
     */
    @Nullable
    public static BeamProjectile spawnLastingBeam(EntityType<? extends BeamProjectile> type, float damage, float size,
                                                  LivingEntity owner, ManasSkillInstance instance, double mpCost,
                                                  double heldCost, int heldTicks) {
        Level level = owner.m_9236_();
        BeamProjectile beam = null;
        for (BeamProjectile existing : level.m_6443_(BeamProjectile.class, owner.m_20191_().m_82400_(1024.0),
                b -> b.m_6095_() == type && b.m_37282_() == owner && b.m_6084_())) {
            beam = existing;
            break;
        }
        if (beam == null) {
            beam = type.m_20615_(level); // create
            if (beam == null) return null;
            beam.m_5602_(owner); // setOwner
            beam.m_146884_(owner.m_146892_());
            level.m_7967_(beam); // addFreshEntity
        }
        beam.setDamage(damage);
        beam.setSize(size);
        beam.setSkill(instance);
        beam.setMpCost(mpCost);
        beam.heldCost = heldCost;
        beam.setFollowingOwner(true);
        beam.setLife(5);
        return beam;
    }
}
