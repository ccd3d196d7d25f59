// Stand-in for Tensura's TensuraProjectile: a magic projectile keeping owner, damage, MP cost, skill and effect range;
// each tick it moves straight, shows its flying particles and hits the first entity (or every one, if piercing) on its way.
package com.github.manasmods.tensura.entity.magic;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class TensuraProjectile extends Projectile {
    protected float damage;
    protected double mpCost;
    @Nullable
    protected ManasSkillInstance skill;
    protected float effectRange;
    protected float speed = 1.0F;
    protected int burnTicks;
    /** Ticks after which the projectile disappears. */
    protected int life = 200;
    private final Set<UUID> alreadyHit = new HashSet<>();

    protected TensuraProjectile(EntityType<? extends TensuraProjectile> type, Level level) {
        super(type, level);
    }

    // ---- accessors
    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public double getMpCost() {
        return mpCost;
    }

    public void setMpCost(double mpCost) {
        this.mpCost = mpCost;
    }

    @Nullable
    public ManasSkillInstance getSkill() {
        return skill;
    }

    public void setSkill(@Nullable ManasSkillInstance skill) {
        this.skill = skill;
    }

    public float getEffectRange() {
        return effectRange;
    }

    public void setEffectRange(float effectRange) {
        this.effectRange = effectRange;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setBurnTicks(int burnTicks) {
        this.burnTicks = burnTicks;
    }

    public int getLife() {
        return life;
    }

    public void setLife(int life) {
        this.life = life;
    }

    /** Moves along the direction at this projectile's speed. */
    public void shootFromRot(Vec3 direction) {
        Vec3 motion = direction.m_82541_().m_82490_(speed); // normalize().scale(speed)
        this.m_20256_(motion); // setDeltaMovement
    }

    // ---- hooks
    /** Placed at the shooter's eyes and shot where it looks. */
    public void setPosAndShoot(LivingEntity shooter) {
        this.m_146884_(shooter.m_146892_()); // setPos(getEyePosition)
        this.shootFromRot(shooter.m_20154_()); // getLookAngle
    }

    public String getMagic() {
        return "";
    }

    public boolean shouldDiscardInWater() {
        return true;
    }

    public boolean shouldDiscardInLava() {
        return true;
    }

    public boolean piercingEntity() {
        return false;
    }

    public ResourceLocation[] getTextureLocation() {
        return new ResourceLocation[0];
    }

    /** Hurts the target with a Tensura magic source from the owner carrying the skill and MP cost. */
    protected void dealDamage(Entity target) {
        if (damage <= 0.0F) return;
        Entity owner = this.m_37282_();
        TensuraDamageSource source = new TensuraDamageSource("tensura." + (getMagic().isEmpty() ? "magic" : getMagic()), this, owner)
                .setTensuraMagic();
        target.m_6469_(DamageSourceHelper.addSkillAndCost(source, mpCost, skill), damage); // hurt
        if (burnTicks > 0) target.m_20254_(burnTicks / 20); // setSecondsOnFire
    }

    public Optional<SoundEvent> hitSound() {
        return Optional.empty();
    }

    public void hitParticles(double x, double y, double z) {
    }

    public void flyingParticles() {
    }

    // ---- behaviour
    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        if (this.m_213877_()) return; // isRemoved
        if (this.f_19797_ > life) { // tickCount
            this.m_146870_(); // discard
            return;
        }
        // Only water is checked. This stub never reads shouldDiscardInLava, though Tensura's
        // projectile is removed in lava when that returns true.
        if (shouldDiscardInWater() && this.m_20072_()) { // isInWater
            this.m_146870_();
            return;
        }
        Vec3 from = this.m_20182_();
        Vec3 to = from.m_82549_(this.m_20184_()); // position + deltaMovement
        double half = Math.max(this.m_20205_(), 0.5) / 2.0;
        AABB path = new AABB(from, to).m_82400_(half);
        Entity owner = this.m_37282_();
        // Only entities along the move are searched. No block is traced, so this tick never
        // reaches onHitBlock, unlike Tensura's projectile, which also stops on blocks.
        List<Entity> hits = new java.util.ArrayList<>(this.f_19853_.m_6443_(Entity.class, path, e -> e != this && e != owner && e.m_6084_()
                && !(e instanceof Projectile) && !alreadyHit.contains(e.m_20148_())));
        hits.sort((a, b) -> Double.compare(a.m_20275_(from.f_82479_, from.f_82480_, from.f_82481_),
                b.m_20275_(from.f_82479_, from.f_82480_, from.f_82481_)));
        this.m_146884_(to);
        for (Entity target : hits) {
            alreadyHit.add(target.m_20148_());
            this.m_6532_(new EntityHitResult(target)); // onHit
            if (this.m_213877_() || !piercingEntity()) break;
        }
        if (!this.m_213877_()) flyingParticles();
    }

    /** A hit entity takes the damage, with particles and sound; a non-piercing projectile is then gone. */
    @Override
    protected void m_5790_(EntityHitResult result) { // onHitEntity
        Entity target = result.m_82443_();
        dealDamage(target);
        hitParticles(target.m_20185_(), target.m_20186_(), target.m_20189_());
        hitSound().ifPresent(sound -> this.m_5496_(sound, 1.0F, 1.0F)); // playSound
        if (!piercingEntity()) this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) { // onHitBlock
        hitParticles(this.m_20185_(), this.m_20186_(), this.m_20189_());
        hitSound().ifPresent(sound -> this.m_5496_(sound, 1.0F, 1.0F));
        this.m_146870_();
    }
}
