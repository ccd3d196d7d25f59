// Stand-in for Minecraft 1.19.2's Projectile: an entity with an owner, shot along a direction; onHit dispatches
// to onHitEntity/onHitBlock; impact() posts ProjectileImpactEvent first. Moving and hit detection are left to the
// projectiles (no physics here).
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) { // setOwner
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    public Entity m_37282_() { return cachedOwner; } // getOwner

    /**
     * Stand-in helper for what vanilla projectile ticks do on a hit: posts Forge's ProjectileImpactEvent and, unless
     * a listener cancels it, calls onHit. Returns true when onHit ran.
     */
    public boolean impact(HitResult result) {
        if (MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, result))) return false;
        this.m_6532_(result);
        return true;
    }

    protected void m_6532_(HitResult result) { // onHit
        HitResult.Type type = result.m_6662_();
        if (type == HitResult.Type.ENTITY) this.m_5790_((EntityHitResult) result);
        else if (type == HitResult.Type.BLOCK) this.m_8060_((BlockHitResult) result);
    }

    protected void m_5790_(EntityHitResult result) { } // onHitEntity
    protected void m_8060_(BlockHitResult result) { } // onHitBlock

    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        tag.m_128379_("LeftOwner", leftOwner);
    }

    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        if (tag.m_128441_("Owner")) this.ownerUUID = tag.m_128342_("Owner");
        this.leftOwner = tag.m_128471_("LeftOwner");
    }
}
