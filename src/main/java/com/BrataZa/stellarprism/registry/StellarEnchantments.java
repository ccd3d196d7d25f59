/*
 * Registers the mod's enchantments in a Forge DeferredRegister under the stellarprism namespace.
 * Every entry except MEMORY_HUNTER is typed RegistryObject<EngravingEnchantment> and uses a
 * no-argument constructor reference as its supplier; MEMORY_HUNTER is a plain Enchantment built
 * with an explicit rarity, category and slot. The suppliers run only after init has put the
 * register on the mod event bus and Forge fires enchantment registration.
 */
package com.BrataZa.stellarprism.registry;

import com.BrataZa.stellarprism.enchantment.LuckyBreak;
import com.BrataZa.stellarprism.enchantment.MemoryHunter;
import com.BrataZa.stellarprism.enchantment.StarpowerEngraving;
import com.BrataZa.stellarprism.enchantment.infusions.CorruptionAttunment;
import com.BrataZa.stellarprism.enchantment.infusions.DarkInfusion;
import com.BrataZa.stellarprism.enchantment.infusions.EarthInfusion;
import com.BrataZa.stellarprism.enchantment.infusions.FlameInfusion;
import com.BrataZa.stellarprism.enchantment.infusions.GravityInfusion;
import com.BrataZa.stellarprism.enchantment.infusions.LightInfusion;
import com.BrataZa.stellarprism.enchantment.infusions.LightningInfusion;
import com.BrataZa.stellarprism.enchantment.infusions.PrimordialAttunment;
import com.BrataZa.stellarprism.enchantment.infusions.SoundInfusion;
import com.BrataZa.stellarprism.enchantment.infusions.SpaceInfusion;
import com.BrataZa.stellarprism.enchantment.infusions.WaterInfusion;
import com.BrataZa.stellarprism.enchantment.infusions.WindInfusion;
import com.BrataZa.stellarprism.enchantment.kitsune.TamaEngraving;
import com.BrataZa.stellarprism.enchantment.kitsune.ZehpherEngraving;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class StellarEnchantments {
    /**
     * This field must stay above the entries, because their initializers call register on it in
     * source order.
     */
    private static final DeferredRegister<Enchantment> registry = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "stellarprism");
    /**
     * Calling this static method initializes the class first, so every entry below is already
     * queued when the register joins the bus. Without the call, get() on any field cannot resolve.
     */
    public static void init(IEventBus modEventBus) {
        registry.register(modEventBus);
    }

//Infusions
    public static final RegistryObject<EngravingEnchantment> FLAME_ATTUNMENT = registry.register("flame_attunement",
            FlameInfusion::new);
    /**
     * A reference such as EarthInfusion::new serves as the Supplier, so each infusion class needs
     * an accessible no-argument constructor.
     */
    public static final RegistryObject<EngravingEnchantment> EARTH_ATTUNMENT = registry.register("earth_attunement",
            EarthInfusion::new);
    public static final RegistryObject<EngravingEnchantment> WATER_ATTUNMENT = registry.register("water_attunement",
            WaterInfusion::new);
    public static final RegistryObject<EngravingEnchantment> SOUND_ATTUNMENT = registry.register("sound_attunement",
            SoundInfusion::new);

    public static final RegistryObject<EngravingEnchantment> SPACE_ATTUNMENT = registry.register("space_attunement",
            SpaceInfusion::new);

    public static final RegistryObject<EngravingEnchantment> WIND_ATTUNMENT = registry.register("wind_attunement",
            WindInfusion::new);
    public static final RegistryObject<EngravingEnchantment> DARK_ATTUNMENT = registry.register("dark_attunement",
            DarkInfusion::new);


    public static final RegistryObject<EngravingEnchantment> LIGHT_ATTUNMENT = registry.register("light_attunement",
            LightInfusion::new);

    public static final RegistryObject<EngravingEnchantment> GRAVITY_ATTUNMENT = registry.register("gravity_attunement",
            GravityInfusion::new);

    public static final RegistryObject<EngravingEnchantment> LIGHTNING_ATTUNMENT = registry.register("lightning_attunement",
            LightningInfusion::new);

    /**
     * The id stored on enchanted items is the string corrupt_attunment, not the field name, so
     * renaming that string changes the id.
     */
    public static final RegistryObject<EngravingEnchantment> CORRUPTION_ATTUNMENT = registry.register("corrupt_attunment",
            CorruptionAttunment::new);

    public static final RegistryObject<EngravingEnchantment> PRIMORDIAL_ATTUNMENT = registry.register("primordial_attunement",
            PrimordialAttunment::new);


// Engravings

    public static final RegistryObject<EngravingEnchantment> LUCKY_BREAK = registry.register("lucky_break",
            LuckyBreak::new);

    /**
     * The engravings share the EngravingEnchantment type, register and namespace with the
     * infusions; only the source comments group them.
     */
    public static final RegistryObject<EngravingEnchantment> TAMA_ENGRAVING = registry.register("tama_engraving",
            TamaEngraving::new);

    public static final RegistryObject<EngravingEnchantment> STARPOWER_ENGRAVING = registry.register("starpower_engraving",
            StarpowerEngraving::new);

    public static final RegistryObject<EngravingEnchantment> ZEPHER_ENGRAVING = registry.register("zepher_engraving",
            ZehpherEngraving::new);

    /**
     * A lambda is used here so it can pass VERY_RARE, WEAPON and MAINHAND to the constructor.
     * Because the field is typed Enchantment, callers get no EngravingEnchantment methods through
     * it.
     */
    public static final RegistryObject<Enchantment> MEMORY_HUNTER = registry.register("memory_hunter",
            () -> new MemoryHunter(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON, EquipmentSlot.MAINHAND));



}
