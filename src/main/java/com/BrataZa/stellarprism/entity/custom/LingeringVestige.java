/*
 * Entity that holds an NBT snapshot of a mob and keeps it through saving and loading under the
 * OriginalMobData key. It scatters particles inside its bounding box and removes itself once its
 * tick count reaches EXPIRATION_TICKS. setOriginalMobData must be called for hasOriginalMobData to
 * be true on a new instance.
 */
package com.BrataZa.stellarprism.entity.custom;

import com.BrataZa.stellarprism.registry.StellarEntities;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class LingeringVestige extends Entity {
    private static final int EXPIRATION_TICKS = 600; // 30 seconds at 20 TPS
    private CompoundTag originalMobData; // Store original mob data

    public LingeringVestige(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public LingeringVestige(Level level, BlockPos spawnPos) {
        this(StellarEntities.LINGERING_VESTIGE.get(), level);
        // Takes spawnPos's integer coordinates as they are, with no half-block offset.
        this.m_6034_(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_());
    }

    public void setOriginalMobData(LivingEntity mob) {
        CompoundTag mobData = new CompoundTag();
        // Each call replaces any earlier snapshot with a fresh tag filled by the mob's m_20240_.
        mob.m_20240_(mobData);
        
        // The id from the mob's registered type is added only when m_20240_ wrote none, so the
        // stored tag always carries an id.
        if (!mobData.m_128441_("id")) {
            mobData.m_128359_("id", EntityType.m_20613_(mob.m_6095_()).toString());
        }
        
        this.originalMobData = mobData;
    }

    public CompoundTag getOriginalMobData() {
        return originalMobData;
    }

    public boolean hasOriginalMobData() {
        return originalMobData != null;
    }

    @Override
    protected void m_8097_() {
        // No synced data needed
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Without the key, originalMobData is left as it was, so a vestige saved with no snapshot
        // loads with none.
        if (tag.m_128441_("OriginalMobData")) {
            this.originalMobData = tag.m_128469_("OriginalMobData");
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Skipped when no snapshot was set.
        if (originalMobData != null) {
            tag.m_128365_("OriginalMobData", originalMobData);
        }
    }

    @Override
    public Packet<?> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Particles come only when the level's f_46443_ flag is set; the expiry check below runs
        // regardless.
        if (this.f_19853_.f_46443_) {
            double minX = this.m_20191_().f_82288_;
            double minY = this.m_20191_().f_82289_;
            double minZ = this.m_20191_().f_82290_;
            double maxX = this.m_20191_().f_82291_;
            double maxY = this.m_20191_().f_82292_;
            double maxZ = this.m_20191_().f_82293_;

            for (int i = 0; i < 5; i++) {
                // Each coordinate is the minimum plus a random fraction of the extent: x from 3.0
                // to 4.0 with a fraction of 0.25 gives 3.25.
                double x = minX + this.f_19796_.m_188500_() * (maxX - minX);
                double y = minY + this.f_19796_.m_188500_() * (maxY - minY);
                double z = minZ + this.f_19796_.m_188500_() * (maxZ - minZ);

                // Four particles share each point, each with a y value of 0.01 or 0.02, so each
                // tick gives twenty particles over five points.
                this.f_19853_.m_7106_(
                    ParticleTypes.f_123784_,
                    x, y, z,
                    0.0, 0.01, 0.0
                );
                this.f_19853_.m_7106_(
                    ParticleTypes.f_123750_,
                    x, y, z,
                    0.0, 0.02, 0.0
                );
                this.f_19853_.m_7106_(
                    (ParticleOptions) TensuraParticles.DARK_RED_LIGHTNING_SPARK.get(),
                    x, y, z,
                    0.0, 0.02, 0.0
                );
                this.f_19853_.m_7106_(
                    (ParticleOptions) TensuraParticles.BLACK_FIRE.get(),
                    x, y, z,
                    0.0, 0.02, 0.0
                );
            }
        }

        // The >= test makes removal happen on any tick after 600 too, not just on 600 itself.
        if (this.f_19797_ >= EXPIRATION_TICKS) {
            this.m_146870_();
        }
    }
}
