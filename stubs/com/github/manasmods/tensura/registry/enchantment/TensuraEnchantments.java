// Stand-in for Tensura's TensuraEnchantments: Tensura's enchantments, registered as plain engraving enchantments under "tensura".
package com.github.manasmods.tensura.registry.enchantment;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraEnchantments {
    private static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "tensura");

    private static RegistryObject<Enchantment> weapon(String name) {
        return ENCHANTMENTS.register(name, () -> new EngravingEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON,
                new EquipmentSlot[]{EquipmentSlot.MAINHAND}));
    }

    private static RegistryObject<Enchantment> armor(String name) {
        return ENCHANTMENTS.register(name, () -> new EngravingEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR,
                new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}));
    }

    public static final RegistryObject<Enchantment> BARRIER_PIERCING = weapon("barrier_piercing");
    public static final RegistryObject<Enchantment> CRUSHING = weapon("crushing");
    public static final RegistryObject<Enchantment> DEAD_END_RAINBOW = weapon("dead_end_rainbow");
    public static final RegistryObject<Enchantment> ENERGY_STEAL = weapon("energy_steal");
    public static final RegistryObject<Enchantment> HOLY_COAT = armor("holy_coat");
    public static final RegistryObject<Enchantment> HOLY_WEAPON = weapon("holy_weapon");
    public static final RegistryObject<Enchantment> MAGIC_WEAPON = weapon("magic_weapon");
    public static final RegistryObject<Enchantment> SEVERANCE = weapon("severance");
    public static final RegistryObject<Enchantment> SLOTTING = weapon("slotting");
    public static final RegistryObject<Enchantment> SOUL_EATER = weapon("soul_eater");
    public static final RegistryObject<Enchantment> SWIFT = armor("swift");
    public static final RegistryObject<Enchantment> TSUKUMOGAMI = weapon("tsukumogami");

    public static void register(IEventBus modBus) {
        ENCHANTMENTS.register(modBus);
    }
}
