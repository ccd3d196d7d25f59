// Stand-in for Minecraft 1.19.2's TamableAnimal: tame flag, owner UUID (owner looked up in the level), sitting.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private boolean tame;
    private boolean inSittingPose;
    private boolean orderedToSit;
    private UUID ownerUUID;
    private LivingEntity ownerCache;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() { return tame; } // isTame
    public void m_7105_(boolean tame) { this.tame = tame; } // setTame
    public boolean m_21825_() { return inSittingPose; } // isInSittingPose
    public boolean m_21827_() { return orderedToSit; } // isOrderedToSit

    @Override
    public UUID m_21805_() { return ownerUUID; } // getOwnerUUID

    public void m_21816_(UUID uuid) { // setOwnerUUID
        this.ownerUUID = uuid;
        if (ownerCache != null && !ownerCache.m_20148_().equals(uuid)) ownerCache = null;
    }

    public void m_21828_(Player player) { // tame
        this.m_7105_(true);
        this.m_21816_(player.m_20148_());
        this.ownerCache = player;
    }

    /** getOwner: the living entity with the owner UUID in this level. */
    @Override
    public LivingEntity m_21826_() {
        if (ownerUUID == null) return null;
        if (ownerCache != null && ownerUUID.equals(ownerCache.m_20148_()) && ownerCache.f_19853_ == this.f_19853_) return ownerCache;
        // Vanilla's getOwner looks up only players by this UUID and keeps no cache; here any
        // living entity with the UUID counts, and the result is cached.
        Entity found = f_19853_ == null ? null : f_19853_.m_8791_(ownerUUID);
        ownerCache = found instanceof LivingEntity living ? living : null;
        return ownerCache;
    }

    @Override
    public boolean m_7307_(Entity other) { // isAlliedTo
        if (this.m_21824_()) {
            LivingEntity owner = this.m_21826_();
            if (other == owner) return true;
            if (owner != null) return owner.m_7307_(other);
        }
        return super.m_7307_(other);
    }

    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        tag.m_128379_("Sitting", orderedToSit);
    }

    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        if (tag.m_128441_("Owner")) { this.m_21816_(tag.m_128342_("Owner")); this.m_7105_(true); }
        this.orderedToSit = tag.m_128471_("Sitting");
        this.inSittingPose = orderedToSit;
    }
}
