/*
 * Defines a heat projectile that pierces entities and is not discarded in water or lava. While
 * flying it damages nearby living entities on each tick. On impact it spawns a FlareCircleEntity
 * and, on the server side, plays effects and calls m_146870_. dealDamage handles direct contact
 * and applyEffectAround handles the weaker per-tick area pulse. Both choose an owner-attributed
 * heat-wave source only when m_37282_ returns a LivingEntity. The flare takes its damage, MP cost
 * and skill from this projectile, and its radius (15) and life (60) from the two fixed getters at
 * the end.
 */
package com.BrataZa.stellarprism.entity.custom;

import com.BrataZa.stellarprism.registry.StellarEntities;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.entity.magic.TensuraProjectile;
import com.github.manasmods.tensura.entity.magic.barrier.FlareCircleEntity;
import com.github.manasmods.tensura.network.TensuraNetwork;
import com.github.manasmods.tensura.network.play2client.RequestFxSpawningPacket;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public class Infernoball extends TensuraProjectile {

    /**
     * Seven frames, returned unchanged by getTextureLocation, so the array order is the frame
     * order.
     */
    protected static final ResourceLocation[] TEXTURES = {
            new ResourceLocation("tensura", "textures/entity/projectiles/heat_sphere/heat_sphere_0.png"),
            new ResourceLocation("tensura", "textures/entity/projectiles/heat_sphere/heat_sphere_1.png"),
            new ResourceLocation("tensura", "textures/entity/projectiles/heat_sphere/heat_sphere_2.png"),
            new ResourceLocation("tensura", "textures/entity/projectiles/heat_sphere/heat_sphere_3.png"),
            new ResourceLocation("tensura", "textures/entity/projectiles/heat_sphere/heat_sphere_4.png"),
            new ResourceLocation("tensura", "textures/entity/projectiles/heat_sphere/heat_sphere_5.png"),
            new ResourceLocation("tensura", "textures/entity/projectiles/heat_sphere/heat_sphere_6.png")
    };

    public Infernoball(EntityType<? extends Infernoball> entityType, Level level) {
        super(entityType, level);
    }

    public Infernoball(Level levelIn, LivingEntity shooter) {
        super(StellarEntities.INFERNO.get(), levelIn);
        this.m_5602_(shooter);
    }

    public String getMagic() {
        return "heat_wave";
    }

    public boolean shouldDiscardInWater() {
        return false;
    }

    public boolean shouldDiscardInLava() {
        return false;
    }

    public boolean piercingEntity() {
        return true;
    }

    public ResourceLocation[] getTextureLocation() {
        return TEXTURES;
    }

    /**
     * Starts at the entity's position lifted by m_20192_ on the y axis, then aims along m_20154_.
     */
    public void setPosAndShoot(LivingEntity entity) {
        this.m_146884_(entity.m_20182_().m_82520_(0.0D, (double)entity.m_20192_(), 0.0D));
        this.shootFromRot(entity.m_20154_());
    }

    /**
     * Falls back to the ownerless HEAT_WAVE source when there is no living owner. The test reads
     * the damage field while the amount comes from getDamage(), so a damage of zero or less deals
     * nothing.
     */
    protected void dealDamage(Entity target) {
        DamageSource damageSource = TensuraDamageSources.HEAT_WAVE;
        Entity ownerEntity = this.m_37282_();
        if (ownerEntity instanceof LivingEntity) {
            LivingEntity owner = (LivingEntity)ownerEntity;
            damageSource = TensuraDamageSources.heatWave(owner);
        }

        if (this.damage > 0.0F) {
            target.m_6469_(DamageSourceHelper.addSkillAndCost(damageSource, this.getMpCost(), this.getSkill()), this.getDamage());
        }
    }

    protected void m_6532_(@NotNull HitResult hitresult) {
        // The parent's hit handling runs first, before the flare is created.
        super.m_6532_(hitresult);

        FlareCircleEntity flare = new FlareCircleEntity(this.m_9236_(), (LivingEntity) this.m_37282_());
        flare.setDamage(getDamage());
        flare.setMpCost(getMpCost());
        flare.setSkill(getSkill());
        flare.setLife(getAreaLife());
        flare.setRadius(getAreaRadius());
        // The flare is lowered by the full radius, so with the fixed 15 it sits 15 blocks below
        // the impact point.
        flare.m_146884_(m_20182_().m_82520_(0, -getAreaRadius(), 0));
        // This is outside the side check below, so it runs on whichever side handles the hit.
        m_9236_().m_7967_(flare);

        if (!this.f_19853_.m_5776_()) {
            // Only a radius of 10 or less selects the mastery variant, so the fixed 15 always
            // yields hell_flare.
            String location = getAreaRadius() > 10 ? "tensura:hell_flare" : "tensura:hell_flare_mastery";
            // The packet goes to everyone tracking the flare and to the flare itself. Its y value
            // is getAreaRadius() + 0.5, which is 15.5 here.
            TensuraNetwork.INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> flare),
                    new RequestFxSpawningPacket(new ResourceLocation(location), flare.m_19879_(), 0, (getAreaRadius() + 0.5), 0, false));
            // The pitch is 0.9 plus a random float times 0.2, so it falls between 0.9 and 1.1, at
            // volume 3.
            this.m_9236_().m_6263_((Player) null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_,
                    SoundSource.NEUTRAL, 3.0F, 0.9F + this.f_19853_.f_46441_.m_188501_() * 0.2F);
            TensuraParticleHelper.spawnServerParticles(f_19853_, ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_(),
                    this.m_20189_(), 1, 0.12, 0.12, 0.12, 0.15, false);
            this.m_146870_();
        }
    }

    /**
     * The area pulse runs after the parent tick on every tick, so nearby targets can be hit
     * repeatedly while the projectile lives.
     */
    public void m_8119_() {
        super.m_8119_();
        this.applyEffectAround(getEffectRange());
    }

    public void applyEffectAround(double inflateRadius) {
        // Skip the owner and its allies
        List<LivingEntity> livingEntityList = this.f_19853_.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(inflateRadius), (entityData) -> {
            return this.m_37282_() == null || !entityData.m_7307_(this.m_37282_()) && !entityData.m_7306_(this.m_37282_());
        });
        if (!livingEntityList.isEmpty()) {
            Iterator<LivingEntity> iter = livingEntityList.iterator();

            while (iter.hasNext()) {
                LivingEntity target = iter.next();
                // Each target rolls its own boolean from a fresh random source and is hit only
                // when it comes out false, so about half the targets are hit on any tick.
                if (!RandomSource.m_216327_().m_188499_()) {
                    DamageSource damageSource = TensuraDamageSources.HEAT_WAVE;
                    Entity ownerEntity = this.m_37282_();
                    if (ownerEntity instanceof LivingEntity) {
                        LivingEntity owner = (LivingEntity)ownerEntity;
                        damageSource = TensuraDamageSources.heatWave(owner);
                    }

                    if (damage > 0.0F) {
                        // Pulse hits carry a tenth of the MP cost and no skill, and deal a sixth
                        // of the damage, for example 30 damage gives 5 per pulse.
                        target.m_6469_(DamageSourceHelper.addSkillAndCost(damageSource, getMpCost()/10.0), getDamage()/6.0F);
                    }
                }
            }
        }
    }

    public Optional<SoundEvent> hitSound() {
        return Optional.of(SoundEvents.f_11913_);
    }

    public void hitParticles(double x, double y, double z) {
        // Adds one particle at the point plus ten heat particles spread 0.5 on each axis.
        TensuraParticleHelper.spawnServerParticles(this.f_19853_, ParticleTypes.f_123813_, x, y, z, 1, 0.12, 0.12, 0.12, 0.15, false);
        TensuraParticleHelper.spawnServerParticles(this.f_19853_, (ParticleOptions) TensuraParticles.HEAT_EFFECT.get(), x, y, z, 10, 0.5, 0.5, 0.5, 0.1, false);
    }

    public void flyingParticles() {
        // Skips when the float exceeds 0.8, so roughly four calls in five spawn one particle.
        if (!((double)this.f_19796_.m_188501_() > 0.8D)) {
            // Each velocity component falls between -0.05 and 0, so the drift is never positive.
            double x2 = this.f_19853_.f_46441_.m_188500_() * 0.05 - 0.05;
            double y2 = this.f_19853_.f_46441_.m_188500_() * 0.05 - 0.05;
            double z2 = this.f_19853_.f_46441_.m_188500_() * 0.05 - 0.05;
            // Each position offset falls between -2 and 2 blocks around the projectile.
            double x = (f_19853_.f_46441_.m_188500_() - 0.5) * 4.0;
            double y = (f_19853_.f_46441_.m_188500_() - 0.5) * 4.0;
            double z = (f_19853_.f_46441_.m_188500_() - 0.5) * 4.0;
            this.f_19853_.m_7106_((ParticleOptions)TensuraParticles.HEAT_EFFECT.get(), this.m_20185_() + x, this.m_20186_() + y, this.m_20189_() + z, x2, y2, z2);
        }
    }

    /**
     * Read by m_6532_ for the flare radius, its downward offset, the effect choice and the packet
     * value.
     */
    public float getAreaRadius() {
        return 15f;
    }

    /**
     * Passed to the flare as its life.
     */
    public int getAreaLife() {
        return 60;
    }
}
