// Stand-in for Minecraft 1.19.2's Entity: UUID, position, rotation, motion, persistent data, level, tick count and removal;
// saving carries Forge's attached capabilities under "ForgeCaps".
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.INBTSerializable;

public class Entity {
    private static int nextId = 1;

    /** Why an entity left the level (stand-in keeps only whether it was killed or discarded). */
    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION;
    }

    /** Forge: the capabilities attached to every entity (AttachCapabilitiesEvent), each saved under "ForgeCaps" by name. */
    public static final Map<String, Function<Entity, INBTSerializable<CompoundTag>>> CAPABILITIES = new ConcurrentHashMap<>();

    public RandomSource f_19796_ = RandomSource.m_216327_(); // random
    public int f_19797_; // tickCount
    public int f_19802_; // invulnerableTime
    protected final SynchedEntityData f_19804_; // entityData
    public boolean f_19812_; // hasImpulse
    public Level f_19853_; // level
    public boolean f_19864_; // hurtMarked
    public float f_19789_; // fallDistance

    private final EntityType<?> type;
    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot, yHeadRot, yBodyRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean noGravity, sprinting, shiftKeyDown, inWater, onFire;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private Entity vehicle;
    private Component customName;
    private final List<Entity> passengers = new ArrayList<>();
    /** Stand-in record of sounds this entity played (m_5496_), newest last. */
    public final List<SoundEvent> playedSounds = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    // ---- hooks ----
    protected void m_8097_() { } // defineSynchedData
    protected void m_7378_(CompoundTag tag) { } // readAdditionalSaveData
    protected void m_7380_(CompoundTag tag) { } // addAdditionalSaveData
    public Packet<?> m_5654_() { return null; } // getAddEntityPacket

    public void m_8119_() { // tick
        this.m_6075_();
    }

    /**
     * This only counts ticks and invulnerability down. Vanilla base ticking also handles fire,
     * water, portals and the void.
     */
    public void m_6075_() { // baseTick
        this.f_19797_++;
        if (this.f_19802_ > 0) this.f_19802_--;
    }

    // ---- identity ----
    public EntityType<?> m_6095_() { return type; } // getType
    public int m_19879_() { return id; } // getId
    public UUID m_20148_() { return uuid; } // getUUID
    public String m_20149_() { return uuid.toString(); } // getStringUUID
    public void m_20084_(UUID uuid) { this.uuid = uuid; } // setUUID
    public boolean m_7306_(Entity other) { return this == other; } // is
    /**
     * Always false; vanilla compares scoreboard teams.
     */
    public boolean m_7307_(Entity other) { return false; } // isAlliedTo

    public Component m_7755_() { // getName
        if (customName != null) return customName;
        return Component.m_237115_(type == null ? "entity.generic" : type.m_20675_());
    }
    public Component m_5446_() { return m_7755_(); } // getDisplayName

    // ---- level ----
    public Level m_9236_() { return f_19853_; } // getLevel
    public MinecraftServer m_20194_() { return f_19853_ == null ? null : f_19853_.m_7654_(); } // getServer

    /** Forge: per-entity data kept across saves. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- position ----
    public double m_20185_() { return x; } // getX
    public double m_20186_() { return y; } // getY
    public double m_20189_() { return z; } // getZ
    public Vec3 m_20182_() { return new Vec3(x, y, z); } // position
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); } // blockPosition
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; } // setPos
    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); } // setPos(Vec3)
    public void m_20219_(Vec3 pos) { m_146884_(pos); } // moveTo(Vec3)
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); } // teleportTo
    public double m_20275_(double x, double y, double z) { // distanceToSqr
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); } // distanceToSqr(Entity)
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); } // distanceTo

    public float m_20205_() { return type == null ? 0.6F : type.m_20678_(); } // getBbWidth
    public float m_20206_() { return type == null ? 1.8F : type.m_20679_(); } // getBbHeight
    public float m_20192_() { return m_20206_() * 0.85F; } // getEyeHeight
    public Vec3 m_146892_() { return new Vec3(x, y + m_20192_(), z); } // getEyePosition
    public AABB m_20191_() { // getBoundingBox
        double w = m_20205_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }

    // ---- rotation & motion ----
    public float m_146908_() { return yRot; } // getYRot
    public float m_146909_() { return xRot; } // getXRot
    public void m_146922_(float yRot) { this.yRot = yRot; } // setYRot
    public void m_146926_(float xRot) { this.xRot = xRot; } // setXRot
    public float m_6080_() { return yHeadRot; } // getYHeadRot
    public void m_5616_(float rot) { this.yHeadRot = rot; } // setYHeadRot
    public void m_5618_(float rot) { this.yBodyRot = rot; } // setYBodyRot
    public Vec3 m_20154_() { // getLookAngle
        double pitch = xRot * Math.PI / 180.0, yaw = -yRot * Math.PI / 180.0;
        double c = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * c, -Math.sin(pitch), Math.cos(yaw) * c);
    }
    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; } // setDeltaMovement
    public void m_20334_(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); } // setDeltaMovement
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; } // setNoGravity
    public void m_183634_() { this.f_19789_ = 0; } // resetFallDistance

    // ---- state flags ----
    public boolean m_20096_() { // isOnGround: standing on the top of a block that is not air
        // This is derived from the level: true only when y is whole and the block below is not
        // air. Vanilla keeps a flag set by movement collisions.
        return f_19853_ != null && y == Math.floor(y) && !f_19853_.m_8055_(new BlockPos((int) Math.floor(x), (int) y - 1, (int) Math.floor(z))).m_60795_();
    }
    /**
     * Nothing here sets inWater, so it stays false; vanilla recomputes it from fluids.
     */
    public boolean m_20072_() { return inWater; } // isInWater
    public boolean m_20142_() { return sprinting; } // isSprinting
    public boolean m_6144_() { return shiftKeyDown; } // isShiftKeyDown
    public void m_20260_(boolean down) { this.shiftKeyDown = down; } // setShiftKeyDown
    /**
     * This follows the shift key; vanilla checks the crouching pose.
     */
    public boolean m_6047_() { return shiftKeyDown; } // isCrouching
    public void m_146868_(boolean onFire) { this.onFire = onFire; } // setSharedFlagOnFire
    public boolean m_6060_() { return onFire; } // isOnFire
    /**
     * Any positive time just raises a flag that never expires. Vanilla counts fire ticks (seconds
     * times 20) down and skips fire-immune entities.
     */
    public void m_20254_(int seconds) { this.onFire = seconds > 0; } // setSecondsOnFire
    public boolean m_5833_() { return false; } // isSpectator

    // ---- life ----
    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt
    public boolean m_6084_() { return removalReason == null; } // isAlive
    public boolean m_213877_() { return removalReason != null; } // isRemoved
    /**
     * This only records the reason; vanilla also dismounts the entity and its passengers.
     */
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; } // remove
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); } // discard

    // ---- riding ----
    public Entity m_6688_() { return passengers.isEmpty() ? null : passengers.get(0); } // getControllingPassenger
    public void m_8127_() { // stopRiding
        if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; }
    }
    public void m_19877_() { m_8127_(); } // unRide / dismount

    // ---- sounds, events, drops ----
    public void m_5496_(SoundEvent sound, float volume, float pitch) { playedSounds.add(sound); } // playSound
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; } // getSoundSource
    public void m_146850_(GameEvent event) { } // gameEvent
    public void m_213846_(Component message) { } // sendSystemMessage
    public RandomSource m_217043_() { return f_19796_; } // getRandom

    /**
     * Unlike vanilla, the item gets no pickup delay, client levels are not refused and Forge's
     * captured drops are ignored.
     */
    public ItemEntity m_19983_(ItemStack stack) { // spawnAtLocation
        if (stack == null || stack.m_41619_() || f_19853_ == null) return null;
        ItemEntity item = new ItemEntity(f_19853_, x, y, z, stack);
        f_19853_.m_7967_(item);
        return item;
    }

    // ---- saving ----
    public CompoundTag m_20240_(CompoundTag tag) { // saveWithoutId
        // Vanilla stores Pos and Rotation lists instead; motion, fire, custom name and passengers
        // are not saved here.
        tag.m_128347_("PosX", x);
        tag.m_128347_("PosY", y);
        tag.m_128347_("PosZ", z);
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128362_("UUID", uuid);
        // Nested tags stay shared with the live data, while vanilla saves a deep copy.
        if (persistentData != null) { // shallow copy, so later changes do not reach the saved tag
            CompoundTag copy = new CompoundTag();
            for (String k : persistentData.m_128431_()) copy.m_128365_(k, persistentData.m_128423_(k));
            tag.m_128365_("ForgeData", copy);
        }
        CompoundTag caps = new CompoundTag();
        CAPABILITIES.forEach((name, provider) -> {
            INBTSerializable<CompoundTag> cap = provider.apply(this);
            if (cap != null) caps.m_128365_(name, cap.serializeNBT());
        });
        tag.m_128365_("ForgeCaps", caps);
        this.m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) { // load
        m_6034_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"));
        this.yRot = tag.m_128457_("YRot");
        this.xRot = tag.m_128457_("XRot");
        if (tag.m_128441_("UUID")) this.uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("ForgeData")) this.persistentData = tag.m_128469_("ForgeData");
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        for (String name : caps.m_128431_()) {
            INBTSerializable<CompoundTag> cap = CAPABILITIES.containsKey(name) ? CAPABILITIES.get(name).apply(this) : null;
            if (cap != null) cap.deserializeNBT(caps.m_128469_(name));
        }
        this.m_7378_(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + m_7755_().getString() + ", id=" + id + ", " + x + ", " + y + ", " + z + "]";
    }
}
