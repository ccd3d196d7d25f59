// Stand-in for Minecraft 1.19.2's Enchantments: the vanilla enchantments the mod names, with fixed minecraft ids.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

public class Enchantments {
    private static final EquipmentSlot[] HANDS = {EquipmentSlot.MAINHAND};

    // SHARPNESS
    public static final Enchantment f_44977_ = local("sharpness", new Enchantment(Enchantment.Rarity.COMMON, EnchantmentCategory.WEAPON, HANDS) {
        @Override
        public int m_6586_() { // getMaxLevel
            return 5;
        }
    });

    private static <T extends Enchantment> T local(String path, T enchantment) {
        return Enchantment.standInLocalId(new ResourceLocation("minecraft", path), enchantment);
    }
}
