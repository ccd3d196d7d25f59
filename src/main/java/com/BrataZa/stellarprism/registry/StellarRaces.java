/*
 * Registers this mod's race objects with the race registry that TensuraRaces exposes, and keeps a
 * ResourceLocation constant for each one so other code can refer to the same entries by id. Forge
 * finds the class through its subscriber annotation. When a RegisterEvent arrives on the mod bus,
 * register passes Forge a callback that runs only for the race registry's key. Inside that
 * callback each race is created once and filed under a bare path string, which the helper places
 * in the active mod namespace. The constants and the registration strings are written separately,
 * so their paths must stay identical for a constant to name a registered entry.
 */
package com.BrataZa.stellarprism.registry;

import com.BrataZa.stellarprism.race.artificial_slime.ArtificialSlimeRace;
import com.BrataZa.stellarprism.race.artificial_slime.bio.BioSlimeRace;
import com.BrataZa.stellarprism.race.artificial_slime.bio.GodlySuperSlimeRace;
import com.BrataZa.stellarprism.race.artificial_slime.bio.GodlySuperSlimeUltraRace;
import com.BrataZa.stellarprism.race.artificial_slime.bio.ShinningGodessRace;
import com.BrataZa.stellarprism.race.artificial_slime.bio.StarPowerRace;
import com.BrataZa.stellarprism.race.artificial_slime.bio.SuperSlimeRace;
import com.BrataZa.stellarprism.race.artificial_slime.bio.SuperSlimeUltimateRace;
import com.BrataZa.stellarprism.race.artificial_slime.corruption.BlackCorruptionArmorRace;
import com.BrataZa.stellarprism.race.artificial_slime.corruption.CorruptSlimeRace;
import com.BrataZa.stellarprism.race.artificial_slime.corruption.CorruptionArmorRace;
import com.BrataZa.stellarprism.race.artificial_slime.corruption.CorruptionCorruptionLordRace;
import com.BrataZa.stellarprism.race.artificial_slime.corruption.CorruptionTrueCorruptionLordRace;
import com.BrataZa.stellarprism.race.artificial_slime.corruption.FullCorruptionArmorRace;
import com.BrataZa.stellarprism.race.artificial_slime.crimson.BlackCrimsonArmorRace;
import com.BrataZa.stellarprism.race.artificial_slime.crimson.CrimsonArmorRace;
import com.BrataZa.stellarprism.race.artificial_slime.crimson.CrimsonCorruptionLordRace;
import com.BrataZa.stellarprism.race.artificial_slime.crimson.CrimsonTrueCorruptionLordRace;
import com.BrataZa.stellarprism.race.artificial_slime.sucubus.BlackRoseArmorRace;
import com.BrataZa.stellarprism.race.artificial_slime.sucubus.RoseCorruptionLordRace;
import com.BrataZa.stellarprism.race.artificial_slime.sucubus.RoseTrueCorruptionLordRace;
import com.BrataZa.stellarprism.race.artificial_slime.sucubus.SuccubusSlimeRace;
import com.BrataZa.stellarprism.race.artificial_slime.sucubus.UltimateEmpressRace;
import com.BrataZa.stellarprism.race.beyonder.BeyonderRace;
import com.BrataZa.stellarprism.race.beyonder.wheel_of_fortune.CalamityPriestRace;
import com.BrataZa.stellarprism.race.beyonder.wheel_of_fortune.ChaoswalkerRace;
import com.BrataZa.stellarprism.race.beyonder.wheel_of_fortune.LuckyOneRace;
import com.BrataZa.stellarprism.race.beyonder.wheel_of_fortune.MisfortuneMageRace;
import com.BrataZa.stellarprism.race.beyonder.wheel_of_fortune.MonsterRace;
import com.BrataZa.stellarprism.race.beyonder.wheel_of_fortune.RobotRace;
import com.BrataZa.stellarprism.race.beyonder.wheel_of_fortune.SnakeOfMercuryRace;
import com.BrataZa.stellarprism.race.beyonder.wheel_of_fortune.SoothsayerRace;
import com.BrataZa.stellarprism.race.beyonder.wheel_of_fortune.WheelOfFortuneRace;
import com.BrataZa.stellarprism.race.beyonder.wheel_of_fortune.WinnerRace;
import com.BrataZa.stellarprism.race.fox.FoxRace;
import com.BrataZa.stellarprism.race.fox.eldritch.EldritchFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.ElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.PrimordialFragmentKitsuneRace;
import com.BrataZa.stellarprism.race.fox.elemental.PrimordialKitsuneRace;
import com.BrataZa.stellarprism.race.fox.elemental.dark.AncientDarkElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.dark.DarkElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.dark.DarkElementalKitsuneSpiritRace;
import com.BrataZa.stellarprism.race.fox.elemental.dark.ElderDarkElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.earth.AncientEarthElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.earth.EarthElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.earth.EarthElementalKitsuneSpiritRace;
import com.BrataZa.stellarprism.race.fox.elemental.earth.ElderEarthElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.flame.AncientFlameElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.flame.ElderFlameElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.flame.FlameElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.flame.FlameElementalKitsuneSpiritRace;
import com.BrataZa.stellarprism.race.fox.elemental.gravity.AncientGravityElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.gravity.ElderGravityElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.gravity.GravityElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.gravity.GravityElementalKitsuneSpiritRace;
import com.BrataZa.stellarprism.race.fox.elemental.light.AncientLightElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.light.ElderLightElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.light.LightElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.light.LightElementalKitsuneSpiritRace;
import com.BrataZa.stellarprism.race.fox.elemental.sound.AncientSoundElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.sound.ElderSoundElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.sound.SoundElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.sound.SoundElementalKitsuneSpiritRace;
import com.BrataZa.stellarprism.race.fox.elemental.space.AncientSpaceElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.space.ElderSpaceElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.space.SpaceElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.space.SpaceElementalKitsuneSpiritRace;
import com.BrataZa.stellarprism.race.fox.elemental.water.AncientWaterElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.water.ElderWaterElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.water.WaterElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.water.WaterElementalKitsuneSpiritRace;
import com.BrataZa.stellarprism.race.fox.elemental.wind.AncientWindElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.wind.ElderWindElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.wind.WindElementalFoxRace;
import com.BrataZa.stellarprism.race.fox.elemental.wind.WindElementalKitsuneSpiritRace;
import com.BrataZa.stellarprism.race.fox.martial.AncientMartialFoxRace;
import com.BrataZa.stellarprism.race.fox.martial.ElderMartialFoxRace;
import com.BrataZa.stellarprism.race.fox.martial.MartialFoxRace;
import com.BrataZa.stellarprism.race.fox.martial.MartialkitsuneSpiritRace;
import com.BrataZa.stellarprism.race.fox.nightmare.CorruptedFoxRace;
import com.BrataZa.stellarprism.race.fox.nightmare.CorruptedKitsuneRace;
import com.BrataZa.stellarprism.race.fox.nightmare.CorruptionLordLunaRace;
import com.BrataZa.stellarprism.race.fox.nightmare.DemonFoxRace;
import com.BrataZa.stellarprism.race.fox.nightmare.NightmareFoxRace;
import com.BrataZa.stellarprism.race.fox.nightmare.TCLLunaNightmareFoxRace;
import com.github.manasmods.tensura.registry.race.TensuraRaces;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

/**
 * RegisterEvent is posted on the MOD bus, so with any other bus register would never see it. The
 * annotation registers the class rather than an instance, so only static handlers such as register
 * are picked up.
 */
@Mod.EventBusSubscriber(modid = "stellarprism", bus = Mod.EventBusSubscriber.Bus.MOD)
public class StellarRaces {

    // ========== CORRUPTION SLIME AND ARMOR RACES ==========
    public static final ResourceLocation CORRUPTION_SLIME = new ResourceLocation("stellarprism", "corrupt_slime_race");
    /**
     * All constants here are built during class initialization, which the language guarantees
     * happens before the static register method first runs. ResourceLocation checks its path
     * characters at that point, so a path with uppercase letters or spaces would fail class
     * loading instead of failing later at lookup.
     */
    public static final ResourceLocation CORRUPTION_ARMOR = new ResourceLocation("stellarprism", "corrupt_armor_race");
    /**
     * This constant pairs with the full_corrupt_armor_race string in the registration callback.
     * Renaming only one side would leave the constant naming an id that nothing registers, and
     * nothing in this class would report it.
     */
    public static final ResourceLocation FULL_CORRUPTION_ARMOR = new ResourceLocation("stellarprism", "full_corrupt_armor_race");
    public static final ResourceLocation BLACK_CORRUPTION_ARMOR = new ResourceLocation("stellarprism", "black_corrupt_armor_race");
    /**
     * Both lord paths in this group have no _race suffix, unlike the armor paths above them, and
     * the callback uses the same suffix-less strings. Adding the suffix on one side only would
     * break the pairing.
     */
    public static final ResourceLocation CORRUPTION_CORRUPTION_LORD_RACE = new ResourceLocation("stellarprism", "corruption_corruption_lord");
    public static final ResourceLocation CORRUPTION_TRUE_CORRUPTION_LORD_RACE = new ResourceLocation("stellarprism", "corruption_true_corruption_lord");

    // ========== SUCCUBUS SLIME RACES ==========
    public static final ResourceLocation SUCCUBUS_SLIME = new ResourceLocation("stellarprism", "succubus_slime_race");
    /**
     * The succubus group's five paths mix suffix styles: succubus_slime_race and
     * black_rose_armor_race end in _race, while the two lord paths and ultimate_empress do not.
     * Each has to be copied exactly as written.
     */
    public static final ResourceLocation BLACK_ROSE_ARMOR = new ResourceLocation("stellarprism", "black_rose_armor_race");
    public static final ResourceLocation ROSE_CORRUPTION_LORD_RACE = new ResourceLocation("stellarprism", "rose_corruption_lord");
    public static final ResourceLocation ROSE_TRUE_CORRUPTION_LORD_RACE = new ResourceLocation("stellarprism", "rose_true_corruption_lord");
    public static final ResourceLocation ULTIMATE_EMPRESS = new ResourceLocation("stellarprism", "ultimate_empress");

    // ========== CRIMSON ARMOR RACES ==========
    public static final ResourceLocation CRIMSON_ARMOR_RACE = new ResourceLocation("stellarprism", "crimson_armor_race");
    public static final ResourceLocation BLACK_CRIMSON_ARMOR_RACE = new ResourceLocation("stellarprism", "black_crimson_armor_race");
    /**
     * The crimson, corruption and rose families each have a corruption_lord path and a
     * true_corruption_lord path. Only the leading family word keeps these six ids apart within the
     * stellarprism namespace.
     */
    public static final ResourceLocation CRIMSON_CORRUPTION_LORD_RACE = new ResourceLocation("stellarprism", "crimson_corruption_lord");
    public static final ResourceLocation CRIMSON_TRUE_CORRUPTION_LORD_RACE = new ResourceLocation("stellarprism", "crimson_true_corruption_lord");

    // ========== BASIC FOX RACES ==========
    public static final ResourceLocation FOX = new ResourceLocation("stellarprism", "fox_race");

    // ========== ELEMENTAL FOX RACE ==========
    public static final ResourceLocation ELEMENTAL_FOX = new ResourceLocation("stellarprism", "elemental_fox");

    // ========== DARK ELEMENTAL FOX RACES ==========
    public static final ResourceLocation DARK_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "dark_elemental_fox");
    /**
     * Every elemental group follows one four-entry shape: a base fox, an elder_ fox, an ancient_
     * fox, then an elemental_spirit_kitsune. For dark this gives dark_elemental_fox,
     * elder_dark_elemental_fox, ancient_dark_elemental_fox and dark_elemental_spirit_kitsune.
     */
    public static final ResourceLocation ELDER_DARK_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "elder_dark_elemental_fox");
    public static final ResourceLocation ANCIENT_DARK_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "ancient_dark_elemental_fox");
    /**
     * The registered class for this id is named DarkElementalKitsuneSpiritRace, with its words in
     * the reverse order. The id comes only from the path string, so lookups must use
     * spirit_kitsune as written here.
     */
    public static final ResourceLocation DARK_ELEMENTAL_SPIRIT_KITSUNE = new ResourceLocation("stellarprism", "dark_elemental_spirit_kitsune");

    // ========== EARTH ELEMENTAL FOX RACES ==========
    public static final ResourceLocation EARTH_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "earth_elemental_fox");
    /**
     * In the elemental groups, lowercasing a constant's name gives its path, for example
     * ELDER_EARTH_ELEMENTAL_FOX to elder_earth_elemental_fox. Outside them this often fails:
     * CORRUPTION_SLIME holds corrupt_slime_race, so copy paths instead of deriving them.
     */
    public static final ResourceLocation ELDER_EARTH_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "elder_earth_elemental_fox");
    public static final ResourceLocation ANCIENT_EARTH_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "ancient_earth_elemental_fox");
    public static final ResourceLocation EARTH_ELEMENTAL_SPIRIT_KITSUNE = new ResourceLocation("stellarprism", "earth_elemental_spirit_kitsune");

    // ========== FLAME ELEMENTAL FOX RACES ==========
    public static final ResourceLocation FLAME_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "flame_elemental_fox");
    public static final ResourceLocation ELDER_FLAME_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "elder_flame_elemental_fox");
    public static final ResourceLocation ANCIENT_FLAME_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "ancient_flame_elemental_fox");
    public static final ResourceLocation FLAME_ELEMENTAL_SPIRIT_KITSUNE = new ResourceLocation("stellarprism", "flame_elemental_spirit_kitsune");

    // ========== GRAVITY ELEMENTAL FOX RACES ==========
    public static final ResourceLocation GRAVITY_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "gravity_elemental_fox");
    public static final ResourceLocation ELDER_GRAVITY_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "elder_gravity_elemental_fox");
    public static final ResourceLocation ANCIENT_GRAVITY_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "ancient_gravity_elemental_fox");
    public static final ResourceLocation GRAVITY_ELEMENTAL_SPIRIT_KITSUNE = new ResourceLocation("stellarprism", "gravity_elemental_spirit_kitsune");

    // ========== LIGHT ELEMENTAL FOX RACES ==========
    public static final ResourceLocation LIGHT_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "light_elemental_fox");
    /**
     * The elder_ and ancient_ prefixes come before the element word, not after it, as in
     * ancient_light_elemental_fox. The matching registration strings use the same order.
     */
    public static final ResourceLocation ELDER_LIGHT_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "elder_light_elemental_fox");
    public static final ResourceLocation ANCIENT_LIGHT_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "ancient_light_elemental_fox");
    public static final ResourceLocation LIGHT_ELEMENTAL_SPIRIT_KITSUNE = new ResourceLocation("stellarprism", "light_elemental_spirit_kitsune");

    // ========== SOUND ELEMENTAL FOX RACES ==========
    public static final ResourceLocation SOUND_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "sound_elemental_fox");
    public static final ResourceLocation ELDER_SOUND_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "elder_sound_elemental_fox");
    public static final ResourceLocation ANCIENT_SOUND_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "ancient_sound_elemental_fox");
    public static final ResourceLocation SOUND_ELEMENTAL_SPIRIT_KITSUNE = new ResourceLocation("stellarprism", "sound_elemental_spirit_kitsune");

    // ========== SPACE ELEMENTAL FOX RACES ==========
    public static final ResourceLocation SPACE_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "space_elemental_fox");
    public static final ResourceLocation ELDER_SPACE_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "elder_space_elemental_fox");
    public static final ResourceLocation ANCIENT_SPACE_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "ancient_space_elemental_fox");
    public static final ResourceLocation SPACE_ELEMENTAL_SPIRIT_KITSUNE = new ResourceLocation("stellarprism", "space_elemental_spirit_kitsune");

    // ========== WATER ELEMENTAL FOX RACES ==========
    public static final ResourceLocation WATER_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "water_elemental_fox");
    /**
     * Each of the nine elemental groups (dark, earth, flame, gravity, light, sound, space, water,
     * wind) adds four constants. That makes thirty-six elemental ids, each with one matching call
     * in the callback.
     */
    public static final ResourceLocation ELDER_WATER_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "elder_water_elemental_fox");
    public static final ResourceLocation ANCIENT_WATER_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "ancient_water_elemental_fox");
    public static final ResourceLocation WATER_ELEMENTAL_SPIRIT_KITSUNE = new ResourceLocation("stellarprism", "water_elemental_spirit_kitsune");

    // ========== WIND ELEMENTAL FOX RACES ==========
    public static final ResourceLocation WIND_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "wind_elemental_fox");
    public static final ResourceLocation ELDER_WIND_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "elder_wind_elemental_fox");
    public static final ResourceLocation ANCIENT_WIND_ELEMENTAL_FOX = new ResourceLocation("stellarprism", "ancient_wind_elemental_fox");
    public static final ResourceLocation WIND_ELEMENTAL_SPIRIT_KITSUNE = new ResourceLocation("stellarprism", "wind_elemental_spirit_kitsune");

    // ========== MARTIAL FOX RACES ==========
    public static final ResourceLocation MARTIAL_FOX = new ResourceLocation("stellarprism", "martial_fox");
    /**
     * The martial group repeats the elder_/ancient_/spirit_kitsune shape but leaves out
     * _elemental_. None of its four paths can therefore collide with an elemental path.
     */
    public static final ResourceLocation ELDER_MARTIAL_FOX = new ResourceLocation("stellarprism", "elder_martial_fox");
    public static final ResourceLocation ANCIENT_MARTIAL_FOX = new ResourceLocation("stellarprism", "ancient_martial_fox");
    public static final ResourceLocation MARTIAL_SPIRIT_KITSUNE = new ResourceLocation("stellarprism", "martial_spirit_kitsune");

    // ========== NIGHTMARE FOX RACES ==========
    public static final ResourceLocation NIGHTMARE_FOX = new ResourceLocation("stellarprism", "nightmare_fox");
    /**
     * The six nightmare paths share no common prefix or suffix. Each is matched in the callback by
     * one call in the same order, from nightmare_fox through tcl_luna.
     */
    public static final ResourceLocation DEMON_FOX = new ResourceLocation("stellarprism", "demon_fox");
    public static final ResourceLocation CORRUPTED_FOX = new ResourceLocation("stellarprism", "corrupted_fox");
    public static final ResourceLocation CORRUPTED_KITSUNE = new ResourceLocation("stellarprism", "corrupted_kitsune");
    public static final ResourceLocation CORRUPTION_LORD_LUNA = new ResourceLocation("stellarprism", "corruption_lord_luna");
    /**
     * The path is kept lowercase as tcl_luna because ResourceLocation rejects uppercase
     * characters; the constant name itself can be uppercase.
     */
    public static final ResourceLocation TCL_LUNA = new ResourceLocation("stellarprism", "tcl_luna");

    // ========== PRIMORDIAL SUMMONED KITSUNE ==========
    public static final ResourceLocation ELDRITCH_FOX = new ResourceLocation("stellarprism", "eldritch_fox");
    /**
     * The imports place EldritchFoxRace in the fox.eldritch package and both primordial classes in
     * fox.elemental. Packages play no part in these ids, which come only from the path strings.
     */
    public static final ResourceLocation PRIMORDIAL_FRAGMENT_KITSUNE = new ResourceLocation("stellarprism", "primordial_fragment_kitsune");
    public static final ResourceLocation PRIMORDIAL_KITSUNE = new ResourceLocation("stellarprism", "primordial_kitsune");

    // ========== SLIME RACES ==========
    public static final ResourceLocation ARTIFICIAL_SLIME = new ResourceLocation("stellarprism", "artificial_slime_race");
    /**
     * The slime group's eight ids are registered in two places: artificial_slime_race is the first
     * call in the callback, and the other seven are in the bio block. Both places must be kept in
     * step with this group.
     */
    public static final ResourceLocation BIO_SLIME = new ResourceLocation("stellarprism", "bio_slime_race");
    public static final ResourceLocation SUPER_SLIME = new ResourceLocation("stellarprism", "super_slime_race");
    public static final ResourceLocation GODLY_SUPER_SLIME = new ResourceLocation("stellarprism", "godly_super_slime_race");
    public static final ResourceLocation GODLY_SUPER_SLIME_ULTRA = new ResourceLocation("stellarprism", "godly_super_slime_ultra_race");
    public static final ResourceLocation SUPER_SLIME_ULTIMATE = new ResourceLocation("stellarprism", "super_slime_ultimate_race");
    /**
     * This id is written shinning_goddess_race, while its class is named ShinningGodessRace. Copy
     * the path from this constant or its registration string, not from the class name.
     */
    public static final ResourceLocation SHINNINGGODDESS = new ResourceLocation("stellarprism", "shinning_goddess_race");
    public static final ResourceLocation STARPOWER = new ResourceLocation("stellarprism", "star_power_race");

    // ========== BEYONDER RACES ==========
    public static final ResourceLocation BEYONDER = new ResourceLocation("stellarprism", "beyonder_race");
    /**
     * Every beyonder path ends in _race, and compound names are run together without underscores,
     * for example luckyone_race and snakeofmercury_race. Callers must use that exact form.
     */
    public static final ResourceLocation MONSTER = new ResourceLocation("stellarprism", "monster_race");
    public static final ResourceLocation ROBOT = new ResourceLocation("stellarprism", "robot_race");
    public static final ResourceLocation LUCKYONE = new ResourceLocation("stellarprism", "luckyone_race");
    public static final ResourceLocation CALAMITYPRIEST = new ResourceLocation("stellarprism", "calamitypriest_race");
    public static final ResourceLocation WINNER = new ResourceLocation("stellarprism", "winner_race");
    public static final ResourceLocation MISFORTUNEMAGE = new ResourceLocation("stellarprism", "misfortunemage_race");
    public static final ResourceLocation CHAOSWALKER = new ResourceLocation("stellarprism", "chaoswalker_race");
    public static final ResourceLocation SOOTHSAYER = new ResourceLocation("stellarprism", "soothsayer_race");
    public static final ResourceLocation SNAKEOFMERCURY = new ResourceLocation("stellarprism", "snakeofmercury_race");
    /**
     * The constant name and its short path do not line up word for word. Code that builds paths
     * from constant names would miss this entry, while WHEELOFFORTUNE itself matches the wof_race
     * registration.
     */
    public static final ResourceLocation WHEELOFFORTUNE = new ResourceLocation("stellarprism", "wof_race");

    /**
     * Forge posts RegisterEvent once for each registry during loading, so this handler is called
     * many times. The key check inside event.register makes sure only the race registry's firing
     * creates and registers anything.
     */
    @SubscribeEvent
    public static void register(RegisterEvent event) {
        // event.register compares the given key with the event's registry key and runs the
        // callback only on a match. TensuraRaces.RACE_REGISTRY.get() is evaluated as an argument
        // before that comparison, on every firing of this event, whichever registry that firing is
        // for.
        event.register(TensuraRaces.RACE_REGISTRY.get().getRegistryKey(), helper -> {
            // ===== ARTIFICIAL AND CORRUPT SLIME =====
            helper.register("artificial_slime_race", new ArtificialSlimeRace());
            // Given a bare string, helper.register joins it with the active mod namespace.
            // corrupt_slime_race therefore becomes stellarprism:corrupt_slime_race, the same id
            // CORRUPTION_SLIME holds.
            helper.register("corrupt_slime_race", new CorruptSlimeRace());

            // ===== CRIMSON ARMOR RACES =====
            helper.register("crimson_armor_race", new CrimsonArmorRace());
            // Each call builds its race object inline, and that object is the one handed over for
            // the id. This class creates no other instance of any race, so the constants are the
            // only handle it offers callers.
            helper.register("black_crimson_armor_race", new BlackCrimsonArmorRace());
            helper.register("crimson_corruption_lord", new CrimsonCorruptionLordRace());
            helper.register("crimson_true_corruption_lord", new CrimsonTrueCorruptionLordRace());

            // ===== CORRUPTION ARMOR AND SUCCUBUS SLIME RACES =====
            helper.register("corrupt_armor_race", new CorruptionArmorRace());
            // succubus_slime_race is registered here among the corruption armor calls even though
            // its constant sits in the succubus group. Moving the call to another block changes
            // only the call order, not the id.
            helper.register("succubus_slime_race", new SuccubusSlimeRace());
            helper.register("full_corrupt_armor_race", new FullCorruptionArmorRace());
            helper.register("black_corrupt_armor_race", new BlackCorruptionArmorRace());
            helper.register("corruption_corruption_lord", new CorruptionCorruptionLordRace());
            helper.register("corruption_true_corruption_lord", new CorruptionTrueCorruptionLordRace());

            // ===== ROSE ARMOR RACES =====
            helper.register("black_rose_armor_race", new BlackRoseArmorRace());
            helper.register("rose_corruption_lord", new RoseCorruptionLordRace());
            helper.register("rose_true_corruption_lord", new RoseTrueCorruptionLordRace());
            helper.register("ultimate_empress", new UltimateEmpressRace());

            // ===== BIO SLIME RACES =====
            helper.register("bio_slime_race", new BioSlimeRace());
            // Together with artificial_slime_race at the top of the callback, these seven calls
            // cover all eight ids in the slime constant group, in the same order as the constants.
            helper.register("super_slime_race", new SuperSlimeRace());
            helper.register("godly_super_slime_race", new GodlySuperSlimeRace());
            helper.register("godly_super_slime_ultra_race", new GodlySuperSlimeUltraRace());
            helper.register("super_slime_ultimate_race", new SuperSlimeUltimateRace());
            helper.register("shinning_goddess_race", new ShinningGodessRace());
            helper.register("star_power_race", new StarPowerRace());

            // ===== FOX RACES =====
            helper.register("fox_race", new FoxRace());

            // ===== ELEMENTAL FOX RACE =====
            helper.register("elemental_fox", new ElementalFoxRace());

            // ===== DARK ELEMENTAL FOX RACES =====
            helper.register("dark_elemental_fox", new DarkElementalFoxRace());
            // Adding an element means adding four constants and four calls in step, in the base,
            // elder_, ancient_, spirit_kitsune order that every elemental block here uses.
            helper.register("elder_dark_elemental_fox", new ElderDarkElementalFoxRace());
            helper.register("ancient_dark_elemental_fox", new AncientDarkElementalFoxRace());
            helper.register("dark_elemental_spirit_kitsune", new DarkElementalKitsuneSpiritRace());

            // Each elemental block registers its classes from that element's own package, as the
            // imports show, but all ids share the stellarprism namespace. Two elements therefore
            // cannot reuse a path.
            helper.register("earth_elemental_fox", new EarthElementalFoxRace());
            helper.register("elder_earth_elemental_fox", new ElderEarthElementalFoxRace());
            helper.register("ancient_earth_elemental_fox", new AncientEarthElementalFoxRace());
            helper.register("earth_elemental_spirit_kitsune", new EarthElementalKitsuneSpiritRace());

            helper.register("flame_elemental_fox", new FlameElementalFoxRace());
            helper.register("elder_flame_elemental_fox", new ElderFlameElementalFoxRace());
            helper.register("ancient_flame_elemental_fox", new AncientFlameElementalFoxRace());
            helper.register("flame_elemental_spirit_kitsune", new FlameElementalKitsuneSpiritRace());

            helper.register("gravity_elemental_fox", new GravityElementalFoxRace());
            helper.register("elder_gravity_elemental_fox", new ElderGravityElementalFoxRace());
            helper.register("ancient_gravity_elemental_fox", new AncientGravityElementalFoxRace());
            helper.register("gravity_elemental_spirit_kitsune", new GravityElementalKitsuneSpiritRace());

            helper.register("light_elemental_fox", new LightElementalFoxRace());
            helper.register("elder_light_elemental_fox", new ElderLightElementalFoxRace());
            helper.register("ancient_light_elemental_fox", new AncientLightElementalFoxRace());
            helper.register("light_elemental_spirit_kitsune", new LightElementalKitsuneSpiritRace());

            helper.register("sound_elemental_fox", new SoundElementalFoxRace());
            helper.register("elder_sound_elemental_fox", new ElderSoundElementalFoxRace());
            helper.register("ancient_sound_elemental_fox", new AncientSoundElementalFoxRace());
            helper.register("sound_elemental_spirit_kitsune", new SoundElementalKitsuneSpiritRace());

            helper.register("space_elemental_fox", new SpaceElementalFoxRace());
            helper.register("elder_space_elemental_fox", new ElderSpaceElementalFoxRace());
            helper.register("ancient_space_elemental_fox", new AncientSpaceElementalFoxRace());
            helper.register("space_elemental_spirit_kitsune", new SpaceElementalKitsuneSpiritRace());

            helper.register("water_elemental_fox", new WaterElementalFoxRace());
            helper.register("elder_water_elemental_fox", new ElderWaterElementalFoxRace());
            helper.register("ancient_water_elemental_fox", new AncientWaterElementalFoxRace());
            helper.register("water_elemental_spirit_kitsune", new WaterElementalKitsuneSpiritRace());

            helper.register("wind_elemental_fox", new WindElementalFoxRace());
            helper.register("elder_wind_elemental_fox", new ElderWindElementalFoxRace());
            helper.register("ancient_wind_elemental_fox", new AncientWindElementalFoxRace());
            helper.register("wind_elemental_spirit_kitsune", new WindElementalKitsuneSpiritRace());

            // The martial classes come from fox.martial. The fourth class,
            // MartialkitsuneSpiritRace, is registered under martial_spirit_kitsune, which pairs
            // with MARTIAL_SPIRIT_KITSUNE.
            helper.register("martial_fox", new MartialFoxRace());
            helper.register("elder_martial_fox", new ElderMartialFoxRace());
            helper.register("ancient_martial_fox", new AncientMartialFoxRace());
            helper.register("martial_spirit_kitsune", new MartialkitsuneSpiritRace());

            // These six calls mirror the six nightmare constants one for one. Their class names
            // and paths differ in places, so the string, not the class, decides each id.
            helper.register("nightmare_fox", new NightmareFoxRace());
            helper.register("demon_fox", new DemonFoxRace());
            helper.register("corrupted_fox", new CorruptedFoxRace());
            helper.register("corrupted_kitsune", new CorruptedKitsuneRace());
            helper.register("corruption_lord_luna", new CorruptionLordLunaRace());
            // TCLLunaNightmareFoxRace is registered under tcl_luna. The class name carries words
            // that the id lacks, so callers look this entry up through TCL_LUNA.
            helper.register("tcl_luna", new TCLLunaNightmareFoxRace());

            // ===== PRIMORDIAL SUMMONED KITSUNE =====
            helper.register("eldritch_fox", new EldritchFoxRace());
            // primordial_fragment_kitsune and primordial_kitsune differ only by the fragment_
            // part. Both strings have to keep it exactly as written for the two ids to stay
            // distinct.
            helper.register("primordial_fragment_kitsune", new PrimordialFragmentKitsuneRace());
            helper.register("primordial_kitsune", new PrimordialKitsuneRace());

            // ===== BEYONDER RACES =====
            helper.register("beyonder_race", new BeyonderRace());
            // BeyonderRace comes from the beyonder package, while the ten calls that follow use
            // classes from beyonder.wheel_of_fortune, as the imports show. All eleven use the ids
            // of the beyonder constant group.
            helper.register("monster_race", new MonsterRace());
            helper.register("robot_race", new RobotRace());
            helper.register("luckyone_race", new LuckyOneRace());
            helper.register("calamitypriest_race", new CalamityPriestRace());
            helper.register("winner_race", new WinnerRace());
            helper.register("misfortunemage_race", new MisfortuneMageRace());
            helper.register("chaoswalker_race", new ChaoswalkerRace());
            helper.register("soothsayer_race", new SoothsayerRace());
            helper.register("snakeofmercury_race", new SnakeOfMercuryRace());
            // A new race needs a call added inside this callback and, if other code looks it up, a
            // matching constant above. Nothing in this class links the two, so both have to be
            // written with the same path.
            helper.register("wof_race", new WheelOfFortuneRace());
        });
    }
}
