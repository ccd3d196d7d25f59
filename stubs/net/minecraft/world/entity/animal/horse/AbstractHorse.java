// Stand-in for Minecraft 1.19.2's AbstractHorse: a tameable, rideable animal with an owner UUID.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal implements OwnableEntity {
    private boolean tamed;
    private UUID ownerUUID;
    private LivingEntity owner;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    public void m_30651_(boolean tamed) { this.tamed = tamed; } // setTamed
    public void m_30586_(UUID uuid) { this.ownerUUID = uuid; } // setOwnerUUID

    @Override
    public UUID m_21805_() { return ownerUUID; } // getOwnerUUID

    @Override
    public LivingEntity m_21826_() { // getOwner (the player that tamed it, while its UUID matches)
        return owner != null && ownerUUID != null && ownerUUID.equals(owner.m_20148_()) ? owner : null;
    }

    /**
     * Vanilla also fires the tame trigger and the heart-particle event; here only the owner and
     * the flag are set.
     */
    public boolean m_30637_(Player player) { // tameWithName
        this.m_30586_(player.m_20148_());
        this.m_30651_(true);
        this.owner = player;
        return true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        tag.m_128379_("Tame", tamed);
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
    }

    /**
     * Vanilla also reads temper, bred and saddle data and converts name-string owners.
     */
    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        this.tamed = tag.m_128471_("Tame");
        if (tag.m_128441_("Owner")) this.ownerUUID = tag.m_128342_("Owner");
    }
}
