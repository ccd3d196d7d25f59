// Stand-in for Minecraft 1.19.2's TieredItem: an item made of a Tier (durability, enchantability, repair).
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.tier = tier;
    }

    // getEnchantmentValue
    @Override
    public int m_6473_() {
        return tier.m_6601_();
    }

    // isValidRepairItem
    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        return tier.m_6282_().test(repair) || super.m_6832_(stack, repair);
    }
}
