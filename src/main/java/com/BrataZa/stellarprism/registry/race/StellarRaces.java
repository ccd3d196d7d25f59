/*
 * Makes Stellar Prism races available through Tensura's race registry and exposes an id constant
 * for each one. On the mod event bus, the static register handler answers the registry event for
 * Tensura's race registry. It creates one instance of each race class and files it under a fixed
 * path name. The static block builds matching ResourceLocation constants in the "stellarprism"
 * namespace, so other code can refer to a race by id without holding the instance. Registration
 * and constants are kept in step only by hand: each path string appears twice and must match
 * exactly.
 */
package com.BrataZa.stellarprism.registry.race;

import com.BrataZa.stellarprism.race.ArtificialSlimeRace;
import com.BrataZa.stellarprism.race.BioSlimeRace;
import com.BrataZa.stellarprism.race.CorruptSlimeRace;
import com.BrataZa.stellarprism.race.bio.GodlySuperSlimeRace;
import com.BrataZa.stellarprism.race.bio.GodlySuperSlimeUltraRace;
import com.BrataZa.stellarprism.race.bio.ShinningGodessRace;
import com.BrataZa.stellarprism.race.bio.StarPowerRace;
import com.BrataZa.stellarprism.race.bio.SuperSlimeRace;
import com.BrataZa.stellarprism.race.bio.SuperSlimeUltimateRace;
import com.BrataZa.stellarprism.race.corruption.BlackCorruptionArmorRace;
import com.BrataZa.stellarprism.race.corruption.CorruptionArmorRace;
import com.BrataZa.stellarprism.race.corruption.CorruptionCorruptionLordRace;
import com.BrataZa.stellarprism.race.corruption.CorruptionTrueCorruptionLordRace;
import com.BrataZa.stellarprism.race.corruption.FullCorruptionArmorRace;
import com.BrataZa.stellarprism.race.crimson.BlackCrimsonArmorRace;
import com.BrataZa.stellarprism.race.crimson.CrimsonArmorRace;
import com.BrataZa.stellarprism.race.crimson.CrimsonCorruptionLordRace;
import com.BrataZa.stellarprism.race.crimson.CrimsonTrueCorruptionLordRace;
import com.BrataZa.stellarprism.race.kitsune.DarkElementalKitsuneSpiritRace;
import com.BrataZa.stellarprism.race.kitsune.ElementalKitsuneSpiritRace;
import com.BrataZa.stellarprism.race.kitsune.FlameElementalKitsuneSpiritRace;
import com.BrataZa.stellarprism.race.kitsune.LightElementalKitsuneSpiritRace;
import com.BrataZa.stellarprism.race.kitsune.SpaceElementalKitsuneSpiritRace;
import com.BrataZa.stellarprism.race.sucubus.BlackRoseArmorRace;
import com.BrataZa.stellarprism.race.sucubus.RoseCorruptionLordRace;
import com.BrataZa.stellarprism.race.sucubus.RoseTrueCorruptionLordRace;
import com.BrataZa.stellarprism.race.sucubus.SuccubusSlimeRace;
import com.BrataZa.stellarprism.race.sucubus.UltimateEmpressRace;
import com.github.manasmods.tensura.registry.race.TensuraRaces;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Registers all Stellar Prism races into Tensura's race registry. All the modded races are
 * added this way.
 */
@Mod.EventBusSubscriber(
      modid = "stellarprism",
      bus = Mod.EventBusSubscriber.Bus.MOD
)
public class StellarRaces {
   /**
    * These are ids for the corruption line. The static block sets each one to namespace
    * "stellarprism" plus the path used in register. Field names do not always mirror the path:
    * CORRUPTION_ARMOR becomes "stellarprism:corrupt_armor_race", and CORRUPTION_SLIME becomes
    * "stellarprism:corrupt_slime_race".
    */
   public static final ResourceLocation CORRUPTION_SLIME;
   public static final ResourceLocation CORRUPTION_ARMOR;
   public static final ResourceLocation FULL_CORRUPTION_ARMOR;
   public static final ResourceLocation BLACK_CORRUPTION_ARMOR;
   public static final ResourceLocation CORRUPTION_CORRUPTION_LORD_RACE;
   public static final ResourceLocation CORRUPTION_TRUE_CORRUPTION_LORD_RACE;
   //succubus
   //Rose Corruption Slime Succubus
   public static final ResourceLocation SUCCUBUS_SLIME;
   /**
    * These are rose and succubus ids. ULTIMATE_EMPRESS has no "_race" suffix in its path
    * ("ultimate_empress"), unlike the armor entries.
    */
   public static final ResourceLocation BLACK_ROSE_ARMOR;
   public static final ResourceLocation ROSE_CORRUPTION_LORD_RACE;
   public static final ResourceLocation ROSE_TRUE_CORRUPTION_LORD_RACE;
   public static final ResourceLocation ULTIMATE_EMPRESS;
   //crimson
   public static final ResourceLocation CRIMSON_ARMOR_RACE;
   /**
    * These are crimson ids. The lord entries use paths without "_race", such as
    * "crimson_corruption_lord", while the armor entries keep the suffix.
    */
   public static final ResourceLocation BLACK_CRIMSON_ARMOR_RACE;
   public static final ResourceLocation CRIMSON_CORRUPTION_LORD_RACE;
   public static final ResourceLocation CRIMSON_TRUE_CORRUPTION_LORD_RACE;
   //KITSUNE ELEMENTAL SPIRIT
   public static final ResourceLocation ELEMENTAL_SPIRIT_KITSUNE;
   /**
    * These are elemental kitsune ids. Each path puts the element before
    * "elemental_spirit_kitsune", and none ends in "_race".
    */
   public static final ResourceLocation FLAME_ELEMENTAL_SPIRIT_KITSUNE;
   public static final ResourceLocation LIGHT_ELEMENTAL_SPIRIT_KITSUNE;
   public static final ResourceLocation DARK_ELEMENTAL_SPIRIT_KITSUNE;
   public static final ResourceLocation SPACE_ELEMENTAL_SPIRIT_KITSUNE;
   /**
    * ARTIFICIAL_SLIME stands alone and does not belong to the kitsune group above it. Its path is
    * "artificial_slime_race".
    */
   public static final ResourceLocation ARTIFICIAL_SLIME;
   //BIO SLIME PRIME
   public static final ResourceLocation BIO_SLIME;
   /**
    * These are ids for the bio slime line. SHINNINGGODDESS and STARPOWER drop the underscores of
    * their paths "shinning_goddess_race" and "star_power_race". Keep the spelling exactly as
    * written, because it must match the registered name.
    */
   public static final ResourceLocation SUPER_SLIME;
   public static final ResourceLocation GODLY_SUPER_SLIME;
   public static final ResourceLocation GODLY_SUPER_SLIME_ULTRA;
   public static final ResourceLocation SUPER_SLIME_ULTIMATE;
   public static final ResourceLocation SHINNINGGODDESS;
   public static final ResourceLocation STARPOWER;



   /**
    * The class holds no instance state. The event subscription works through the static register
    * method, so nothing needs to construct this class.
    */
   public StellarRaces() {
   }

   /**
    * RegisterEvent fires once for each registry. Event handlers on the MOD bus run during mod
    * loading, before any race can be looked up by id.
    */
   @SubscribeEvent
   public static void register(RegisterEvent event) {
      // The key comes from Tensura's race registry, so the lambda runs only when the event is for
      // that registry. Events for blocks, items and other registries pass through without adding
      // anything.
      event.register(((IForgeRegistry)TensuraRaces.RACE_REGISTRY.get()).getRegistryKey(), (helper) -> {
         // Each call creates a single race object, and the registry keeps it under its path. The
         // order of calls here differs from the field order above, which is harmless because
         // entries are found by name, not by position. Each path must be unique within this block.
         helper.register("corrupt_slime_race", new CorruptSlimeRace());
         helper.register("crimson_armor_race", new CrimsonArmorRace());
         helper.register("black_crimson_armor_race", new BlackCrimsonArmorRace());
         helper.register("crimson_corruption_lord", new CrimsonCorruptionLordRace());
         helper.register("crimson_true_corruption_lord", new CrimsonTrueCorruptionLordRace());
         helper.register("corrupt_armor_race", new CorruptionArmorRace());
         helper.register("succubus_slime_race", new SuccubusSlimeRace());
         helper.register("full_corrupt_armor_race", new FullCorruptionArmorRace());
         helper.register("black_corrupt_armor_race", new BlackCorruptionArmorRace());
         helper.register("corruption_corruption_lord", new CorruptionCorruptionLordRace());
         helper.register("corruption_true_corruption_lord", new CorruptionTrueCorruptionLordRace());
         helper.register("black_rose_armor_race", new BlackRoseArmorRace());
         helper.register("rose_corruption_lord", new RoseCorruptionLordRace());
         helper.register("rose_true_corruption_lord", new RoseTrueCorruptionLordRace());
         helper.register("ultimate_empress", new UltimateEmpressRace());
         helper.register("elemental_spirit_kitsune", new ElementalKitsuneSpiritRace());
         helper.register("flame_elemental_spirit_kitsune", new FlameElementalKitsuneSpiritRace());
         helper.register("light_elemental_spirit_kitsune", new LightElementalKitsuneSpiritRace());
         helper.register("dark_elemental_spirit_kitsune", new DarkElementalKitsuneSpiritRace());
         helper.register("space_elemental_spirit_kitsune", new SpaceElementalKitsuneSpiritRace());
         // A new race needs three things kept in step: a call here, a field above, and a matching
         // assignment in the static block with the same path string. Otherwise the constant points
         // at an id with no registered race.
         helper.register("artificial_slime_race", new ArtificialSlimeRace());
         helper.register("bio_slime_race", new BioSlimeRace());
         helper.register("super_slime_race", new SuperSlimeRace());
         helper.register("godly_super_slime_race", new GodlySuperSlimeRace());
         helper.register("godly_super_slime_ultra_race", new GodlySuperSlimeUltraRace());
         helper.register("super_slime_ultimate_race", new SuperSlimeUltimateRace());
         // The path is "shinning_goddess_race" while the class is ShinningGodessRace. Only the
         // string matters for lookup, and it must equal the one assigned to SHINNINGGODDESS.
         helper.register("shinning_goddess_race", new ShinningGodessRace());
         helper.register("star_power_race", new StarPowerRace());
      });
   }

   static {
      // The fields are static final, so they are set exactly once, when the class initialises. The
      // same path typed here and in register yields equal ids. For example, "corrupt_slime_race"
      // here gives "stellarprism:corrupt_slime_race", which names the CorruptSlimeRace registered
      // above.
      CORRUPTION_SLIME = new ResourceLocation("stellarprism", "corrupt_slime_race");
      CORRUPTION_ARMOR = new ResourceLocation("stellarprism", "corrupt_armor_race");
      FULL_CORRUPTION_ARMOR = new ResourceLocation("stellarprism", "full_corrupt_armor_race");
      BLACK_CORRUPTION_ARMOR = new ResourceLocation("stellarprism", "black_corrupt_armor_race");
      CORRUPTION_CORRUPTION_LORD_RACE = new ResourceLocation("stellarprism", "corruption_corruption_lord");
      CORRUPTION_TRUE_CORRUPTION_LORD_RACE = new ResourceLocation("stellarprism", "corruption_true_corruption_lord");
      SUCCUBUS_SLIME = new ResourceLocation("stellarprism", "succubus_slime_race");
      BLACK_ROSE_ARMOR = new ResourceLocation("stellarprism", "black_rose_armor_race");
      ROSE_CORRUPTION_LORD_RACE = new ResourceLocation("stellarprism", "rose_corruption_lord");
      ROSE_TRUE_CORRUPTION_LORD_RACE = new ResourceLocation("stellarprism", "rose_true_corruption_lord");
      ULTIMATE_EMPRESS = new ResourceLocation("stellarprism", "ultimate_empress");
      CRIMSON_ARMOR_RACE = new ResourceLocation("stellarprism", "crimson_armor_race");
      BLACK_CRIMSON_ARMOR_RACE = new ResourceLocation("stellarprism", "black_crimson_armor_race");
      CRIMSON_CORRUPTION_LORD_RACE = new ResourceLocation("stellarprism", "crimson_corruption_lord");
      CRIMSON_TRUE_CORRUPTION_LORD_RACE = new ResourceLocation("stellarprism", "crimson_true_corruption_lord");
      ELEMENTAL_SPIRIT_KITSUNE = new ResourceLocation("stellarprism", "elemental_spirit_kitsune");
      FLAME_ELEMENTAL_SPIRIT_KITSUNE = new ResourceLocation("stellarprism", "flame_elemental_spirit_kitsune");
      LIGHT_ELEMENTAL_SPIRIT_KITSUNE = new ResourceLocation("stellarprism", "light_elemental_spirit_kitsune");
      DARK_ELEMENTAL_SPIRIT_KITSUNE = new ResourceLocation("stellarprism", "dark_elemental_spirit_kitsune");
      SPACE_ELEMENTAL_SPIRIT_KITSUNE = new ResourceLocation("stellarprism", "space_elemental_spirit_kitsune");
      ARTIFICIAL_SLIME = new ResourceLocation("stellarprism", "artificial_slime_race");
      BIO_SLIME = new ResourceLocation("stellarprism", "bio_slime_race");
      SUPER_SLIME = new ResourceLocation("stellarprism", "super_slime_race");
      GODLY_SUPER_SLIME = new ResourceLocation("stellarprism", "godly_super_slime_race");
      GODLY_SUPER_SLIME_ULTRA = new ResourceLocation("stellarprism", "godly_super_slime_ultra_race");
      SUPER_SLIME_ULTIMATE = new ResourceLocation("stellarprism", "super_slime_ultimate_race");
      // A typo on either side would not fail at this point. The constant would still build a valid
      // ResourceLocation, but it would not resolve to any registered race.
      SHINNINGGODDESS = new ResourceLocation("stellarprism", "shinning_goddess_race");
      STARPOWER = new ResourceLocation("stellarprism", "star_power_race");
   }
}
