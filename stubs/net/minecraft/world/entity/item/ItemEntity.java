// Stand-in for Minecraft 1.19.2's ItemEntity: a dropped item stack in the level with a pick-up delay.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;
    private UUID thrower;
    private UUID owner;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Vanilla gives a dropped item a small random starting motion here; this stub sets none.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        this.m_6034_(x, y, z);
        this.item = stack;
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(level, x, y, z, stack);
        this.m_20334_(dx, dy, dz);
    }

    @Override
    public void m_8119_() { // tick
        // Unlike vanilla, this tick neither moves nor ages the item, so it never despawns by age.
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != 32767) --pickupDelay;
        if (item.m_41619_()) this.m_146870_();
    }

    public ItemStack m_32055_() { return item; } // getItem
    public void m_32060_() { this.pickupDelay = 10; } // setDefaultPickUpDelay

    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        tag.m_128405_("PickupDelay", pickupDelay);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        this.pickupDelay = tag.m_128451_("PickupDelay");
        if (tag.m_128441_("Item")) this.item = ItemStack.m_41712_(tag.m_128469_("Item"));
    }
}
