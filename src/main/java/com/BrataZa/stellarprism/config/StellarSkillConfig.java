/*
 * Declares the skill configuration: shard costs, skill blacklists and a whitelist, and flat and
 * percent EP amounts for six essence tiers. A static initializer passes the constructor to
 * ForgeConfigSpec.Builder.configure, which runs it once to define the entries in order and then
 * builds the spec. The resulting instance and spec are published as INSTANCE and SPEC. Each public
 * field is a handle whose current value is read with get() once Forge has loaded the file for
 * SPEC. The push and pop calls group entries into named sections, and the order of the define
 * calls is the order in which entries appear in the file.
 */
package com.BrataZa.stellarprism.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

@SuppressWarnings("deprecation")
public class StellarSkillConfig {

    /**
     * Single instance created by the static block. Its fields are value handles tied to SPEC, so
     * the instance and the spec must come from the same configure call.
     */
    public static final StellarSkillConfig INSTANCE;
    /**
     * Built spec holding every entry the constructor defines. It must be registered and loaded
     * before get() on any of INSTANCE's fields can return a value; reading earlier fails.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Shard cost handles, all integers limited to 0..10000. The key string passed to
     * defineInRange, not the field name, is what the file stores, so the two can differ in
     * spelling without effect.
     */
    public final ForgeConfigSpec.IntValue ShardsForAmulest;
    public final ForgeConfigSpec.IntValue ShardsForAmulestWorlds;
    public final ForgeConfigSpec.IntValue ShardsForRuby;
    public final ForgeConfigSpec.IntValue ShardsForSeverer;
    public final ForgeConfigSpec.IntValue ShardsForTopaz;
    public final ForgeConfigSpec.IntValue ShardsForGuardian;
    public final ForgeConfigSpec.IntValue ShardsForCitrine;
    public final ForgeConfigSpec.IntValue ShardsForMusician;
    public final ForgeConfigSpec.IntValue ShardsForJade;
    public final ForgeConfigSpec.IntValue ShardsForBerserker;
    public final ForgeConfigSpec.IntValue ShardsForSugilite;
    public final ForgeConfigSpec.IntValue ShardsForOppressor;
    public final ForgeConfigSpec.IntValue ShardsForSpinel;
    public final ForgeConfigSpec.IntValue ShardsForSuppressor;
    public final ForgeConfigSpec.IntValue ShardsForOpal;
    public final ForgeConfigSpec.IntValue ShardsForUnyeilding;
    public final ForgeConfigSpec.IntValue ShardsForOnyx;
    public final ForgeConfigSpec.IntValue ShardsForGourmet;
    public final ForgeConfigSpec.IntValue ShardsForAquamrine;
    public final ForgeConfigSpec.IntValue ShardsForSpearhead;

    /**
     * Defined inside the Shards section with the other costs even though it is declared apart from
     * them. The section comes from where the define call sits between push and pop, not from field
     * order.
     */
    public final ForgeConfigSpec.IntValue WillCost;

    /**
     * Skill-id lists, one per source. Each is a separate entry with its own default literal, so
     * editing one default list leaves the others unchanged.
     */
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> WorldsCopyBlackList;
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> AquamarineCopyBlackList;
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> queenofBloodCopyBlackList;
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> OpalCopyBlackList;

    /**
     * Gambler gets both a blacklist and a whitelist, each an independent entry in the Skill
     * Blacklists section.
     */
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> GamblerCopyBlackList;
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> GamblerCopyWhiteList;

    /**
     * Flat and percent pairs for six tiers. Flat values range over 0..1E09 and percent values over
     * 0..500, and every percent default is 0.0.
     */
    public final ForgeConfigSpec.DoubleValue MolecularEssenceFLAT;
    public final ForgeConfigSpec.DoubleValue MolecularEssencePERCENT;
    public final ForgeConfigSpec.DoubleValue LunarEssenceFLAT;
    public final ForgeConfigSpec.DoubleValue LunarEssencePERCENT;
    public final ForgeConfigSpec.DoubleValue PlanetaryEssenceFLAT;
    public final ForgeConfigSpec.DoubleValue PlanetaryEssencePERCENT;
    public final ForgeConfigSpec.DoubleValue SolarEssenceFLAT;
    public final ForgeConfigSpec.DoubleValue SolarEssencePERCENT;
    public final ForgeConfigSpec.DoubleValue GalacticEssenceFLAT;
    public final ForgeConfigSpec.DoubleValue GalacticEssencePERCENT;
    public final ForgeConfigSpec.DoubleValue UniversalEssenceFLAT;
    public final ForgeConfigSpec.DoubleValue UniversalEssencePERCENT;

    /**
     * Integer count placed in the Shards section with range 0..10000 and default 1.
     */
    public final ForgeConfigSpec.IntValue DrivesForCD;

    static {
        // configure calls the constructor with a fresh builder, builds the spec from everything
        // the constructor defined, and returns both as a pair. The fields only receive values
        // through the spec that this same builder produced.
        Pair<StellarSkillConfig, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder()
                .configure(StellarSkillConfig::new);
        INSTANCE = specPair.getLeft();
        SPEC = specPair.getRight();
    }

    /**
     * Defines every entry on the given builder in a fixed sequence. Each define call registers a
     * key and returns the handle stored in a final field, so each field is assigned exactly once
     * here. Moving a call across a push or pop moves its entry to another section path, and users'
     * existing values under the old path would no longer be read.
     */
    public StellarSkillConfig(ForgeConfigSpec.Builder builder) {
        // Opens the Shards section; entries up to the matching pop are nested under it in the
        // file.
        builder.push("Shards");
        // Arguments are key, default, minimum and maximum: here the default is 10 within 0..10000.
        // A file value outside the range fails validation and is corrected on load, so a setting
        // of 20000 does not survive.
        this.ShardsForAmulest = builder
                .comment("The number of Shards needed to acquire a Amulet Unique")
                .defineInRange("Shards for a Amulet Unique", 10, 0, 10000);
        // Default 1, lower than the 10 of the plain Amulet entry above; both share the 0..10000
        // range.
        this.ShardsForAmulestWorlds = builder
                .comment("The number of Shards needed to acquire a Amulet Unique with Worlds")
                .defineInRange("Shards for a Amulet Unique with Worlds", 1, 0, 10000);
        // Heartstone entries come in pairs: a base cost, then a cost that the entry comment calls
        // additional for the derived form. Base defaults are 50 for Ruby, Topaz, Jade and
        // Sugilite, 75 for Citrine, Spinel and Aquamarine, and 100 for Opal and Onyx. Every form
        // cost defaults to 50.
        this.ShardsForRuby = builder
                .comment("The number of Shards needed to acquire the Heartstone Unique Ruby")
                .defineInRange("Shards For Ruby", 50, 0, 10000);
        this.ShardsForSeverer = builder
                .comment("The number of additional Shards needed to acquire Severer form Ruby Fragments")
                .defineInRange("Shards for Severer", 50, 0, 10000);
        this.ShardsForTopaz = builder
                .comment("The number of Shards needed to acquire the Heartstone Unique Topaz")
                .defineInRange("Shards for Topaz", 50, 0, 10000);
        this.ShardsForGuardian = builder
                .comment("The number of additional Shards needed to acquire Guardian form Topaz Fragments")
                .defineInRange("Shards for Guardian", 50, 0, 10000);
        this.ShardsForCitrine = builder
                .comment("The number of Shards needed to acquire the Heartstone Unique Citrine")
                .defineInRange("Shards for Citrine", 75, 0, 10000);
        this.ShardsForMusician = builder
                .comment("The number of additional Shards needed to acquire Musician form Citrine Fragments")
                .defineInRange("Shards for Musician", 50, 0, 10000);
        this.ShardsForJade = builder
                .comment("The number of Shards needed to acquire the Heartstone Unique Jade")
                .defineInRange("Shards for Jade", 50, 0, 10000);
        // The key text is used exactly as written. Changing it creates a new entry with default
        // 50, and the value stored under the old key would no longer be read.
        this.ShardsForBerserker = builder
                .comment("The number of additional Shards needed to acquire Berzerker form Jade Fragments")
                .defineInRange("Shards for Bezerker", 50, 0, 10000);
        this.ShardsForSugilite = builder
                .comment("The number of Shards needed to acquire the Heartstone Unique Sugilite")
                .defineInRange("Shards for Sugilite", 50, 0, 10000);
        this.ShardsForOppressor = builder
                .comment("The number of additional Shards needed to acquire Oppressor form Sugilite Fragments")
                .defineInRange("Shards for Oppressor", 50, 0, 10000);
        this.ShardsForSpinel = builder
                .comment("The number of Shards needed to acquire the Heartstone Unique Spinel")
                .defineInRange("Shards for Spinel", 75, 0, 10000);
        this.ShardsForSuppressor = builder
                .comment("The number of additional Shards needed to acquire Suppressor form Spinel Fragments")
                .defineInRange("Shards for Suppressor", 50, 0, 10000);
        this.ShardsForOpal = builder
                .comment("The number of Shards needed to acquire the Heartstone Unique Opal")
                .defineInRange("Shards for Opal", 100, 0, 10000);
        this.ShardsForUnyeilding = builder
                .comment("The number of additional Shards needed to acquire Unyeilding form Opal Fragments")
                .defineInRange("Shards for Unyeiding", 50, 0, 10000);
        this.ShardsForOnyx = builder
                .comment("The number of Shards needed to acquire the Heartstone Unique Onyx")
                .defineInRange("Shards for Onyx", 100, 0, 10000);
        this.ShardsForGourmet = builder
                .comment("The number of additional Shards needed to acquire Gouremt form Onyx Fragments")
                .defineInRange("Shards for Gouremt", 50, 0, 10000);
        this.ShardsForAquamrine = builder
                .comment("The number of Shards needed to acquire the Heartstone Unique Aquamarine")
                .defineInRange("Shards for Aquamarine", 75, 0, 10000);
        this.ShardsForSpearhead = builder
                .comment("The number of additional Shards needed to acquire Gouremt form Spearhead Fragments")
                .defineInRange("Shards for Spearhead", 50, 0, 10000);
        // Placed after the Heartstone pairs but still inside the Shards section; default 25.
        this.WillCost = builder
                .comment("The number of Shards needed to acquire a Will")
                .defineInRange("Bright/Dark will cost", 25, 0, 10000);
        this.DrivesForCD = builder.comment("The number of Drives needed to acquire the Corruption Drive Extra")
                .defineInRange("Drives for Corruption Drive Extra", 1, 0, 10000);
        // Closes Shards. Without this call the blacklists would nest inside it, and their keys
        // would move to a different path.
        builder.pop();
        // Opens the section that holds all six list entries, blacklists and whitelist alike.
        builder.push("Skill Blacklists");
        // defineList takes a key, a default list and an element validator. The validator here
        // returns true for any element, so every entry in a user's list is accepted, including ids
        // that name no registered skill. The default is written only when the key is absent from
        // the file, so existing configs keep their lists when these defaults change.
        this.WorldsCopyBlackList = builder
                .comment("The Skills that can't be obtained from or deleted worlds")
                .defineList("Worlds BlackList", Arrays.asList("stellarprism:dirge", "stellarprism:worlds_catalyst", "stellarprism:opal", 
                    "stellarprism:asta", "stellarprism:crimson_armor", "stellarprism:black_crimson_armor", "stellarprism:corruption_lord_armor", "stellarprism:true_corruption_lord_armor",
                "stellarprism:corruption_armor", "stellarprism:full_corruption_armor", "stellarprism:black_corruption_armor", "stellarprism:black_rose_armor", 
                "stellarprism:wheel_of_fortune", "stellarprism:ultimate_empress", "stellarprism:super_slime", "stellarprism:godly_super_slime", 
                "stellarprism:godly_super_slime_ultra", "stellarprism:super_slime_ultimate", "stellarprism:shinning_goddess", "stellarprism:star_power"
                , "tensura:creator", 
                "trnightmare:lore_hunter", "trnightmare:faith", "trnightmare:love", "trnightmare:piety", "trnightmare:purity", "trnightmare:reticence", "trnightmare:selflessness"
                , "trnightmare:truth", "trnightmare:sunshine", "trnightmare:infinity", "trnightmare:optimizied_antiskill", "trnightmare:optimized_sloth"
                , "trnightmare:optimized_musician", "trnightmare:optimized_envy", "trnightmare:optimized_lust", "trnightmare:optimized_shadow", "trnightmare:optimized_infinity"
                , "btrultima:sentient_being", "btrultima:carnation", "btrultima:hope", "btrultima:death_angel", "btrultima:chaos_ruler", "btrultima:determination", "btrultima:tailed_beast", "btrultima:carnation"
                , "virtuoso:optimal_cook", "virtuoso:optimal_guardian", "virtuoso:optimal_regeneration", "virtuoso:root", "virtuoso:faerune", "virtuoso:modifier"
                , "virtuoso:handler", "virtuoso:soul_shrine", "ash_of_sin_overlord:dark_wisdom", "stellarprism:gambler"), check -> true);
        // Default entries match the Worlds list exactly. They are a separate literal, so both must
        // be edited to keep the two aligned.
        this.AquamarineCopyBlackList = builder
                .comment("The Skills that can't be obtained from Aquamarine")
                .defineList("Aqua BlackList", Arrays.asList("stellarprism:dirge", "stellarprism:worlds_catalyst", "stellarprism:opal", 
                    "stellarprism:asta", "stellarprism:crimson_armor", "stellarprism:black_crimson_armor", "stellarprism:corruption_lord_armor", "stellarprism:true_corruption_lord_armor",
                "stellarprism:corruption_armor", "stellarprism:full_corruption_armor", "stellarprism:black_corruption_armor", "stellarprism:black_rose_armor", 
                "stellarprism:wheel_of_fortune", "stellarprism:ultimate_empress", "stellarprism:super_slime", "stellarprism:godly_super_slime", 
                "stellarprism:godly_super_slime_ultra", "stellarprism:super_slime_ultimate", "stellarprism:shinning_goddess", "stellarprism:star_power"
                , "tensura:creator", 
                "trnightmare:lore_hunter", "trnightmare:faith", "trnightmare:love", "trnightmare:piety", "trnightmare:purity", "trnightmare:reticence", "trnightmare:selflessness"
                , "trnightmare:truth", "trnightmare:sunshine", "trnightmare:infinity", "trnightmare:optimizied_antiskill", "trnightmare:optimized_sloth"
                , "trnightmare:optimized_musician", "trnightmare:optimized_envy", "trnightmare:optimized_lust", "trnightmare:optimized_shadow", "trnightmare:optimized_infinity"
                , "btrultima:sentient_being", "btrultima:carnation", "btrultima:hope", "btrultima:death_angel", "btrultima:chaos_ruler", "btrultima:determination", "btrultima:tailed_beast", "btrultima:carnation"
                , "virtuoso:optimal_cook", "virtuoso:optimal_guardian", "virtuoso:optimal_regeneration", "virtuoso:root", "virtuoso:faerune", "virtuoso:modifier"
                , "virtuoso:handler", "virtuoso:soul_shrine", "ash_of_sin_overlord:dark_wisdom", "stellarprism:gambler"), check -> true);
        // Differs from the Worlds and Aqua defaults only by leaving out
        // stellarprism:wheel_of_fortune.
        this.queenofBloodCopyBlackList = builder
                .comment("The Skills that can't be obtained from Queen of Blood")
                .defineList("Queen BlackList", Arrays.asList("stellarprism:dirge", "stellarprism:worlds_catalyst", "stellarprism:opal", 
                    "stellarprism:asta", "stellarprism:crimson_armor", "stellarprism:black_crimson_armor", "stellarprism:corruption_lord_armor", "stellarprism:true_corruption_lord_armor",
                "stellarprism:corruption_armor", "stellarprism:full_corruption_armor", "stellarprism:black_corruption_armor", "stellarprism:black_rose_armor", 
                "stellarprism:ultimate_empress", "stellarprism:super_slime", "stellarprism:godly_super_slime", 
                "stellarprism:godly_super_slime_ultra", "stellarprism:super_slime_ultimate", "stellarprism:shinning_goddess", "stellarprism:star_power"
                , "tensura:creator", 
                "trnightmare:lore_hunter", "trnightmare:faith", "trnightmare:love", "trnightmare:piety", "trnightmare:purity", "trnightmare:reticence", "trnightmare:selflessness"
                , "trnightmare:truth", "trnightmare:sunshine", "trnightmare:infinity", "trnightmare:optimizied_antiskill", "trnightmare:optimized_sloth"
                , "trnightmare:optimized_musician", "trnightmare:optimized_envy", "trnightmare:optimized_lust", "trnightmare:optimized_shadow", "trnightmare:optimized_infinity"
                , "btrultima:sentient_being", "btrultima:carnation", "btrultima:hope", "btrultima:death_angel", "btrultima:chaos_ruler", "btrultima:determination", "btrultima:tailed_beast", "btrultima:carnation"
                , "virtuoso:optimal_cook", "virtuoso:optimal_guardian", "virtuoso:optimal_regeneration", "virtuoso:root", "virtuoso:faerune", "virtuoso:modifier"
                , "virtuoso:handler", "virtuoso:soul_shrine", "ash_of_sin_overlord:dark_wisdom", "stellarprism:gambler"), check -> true);
        // Same defaults as the Queen list, including the absence of stellarprism:wheel_of_fortune.
        this.OpalCopyBlackList = builder
                .comment("The Skills that can't be obtained from or Opal")
                .defineList("Opal BlackList", Arrays.asList("stellarprism:dirge", "stellarprism:worlds_catalyst", "stellarprism:opal", 
                    "stellarprism:asta", "stellarprism:crimson_armor", "stellarprism:black_crimson_armor", "stellarprism:corruption_lord_armor", "stellarprism:true_corruption_lord_armor",
                "stellarprism:corruption_armor", "stellarprism:full_corruption_armor", "stellarprism:black_corruption_armor", "stellarprism:black_rose_armor", 
                "stellarprism:ultimate_empress", "stellarprism:super_slime", "stellarprism:godly_super_slime", 
                "stellarprism:godly_super_slime_ultra", "stellarprism:super_slime_ultimate", "stellarprism:shinning_goddess", "stellarprism:star_power"
                , "tensura:creator", 
                "trnightmare:lore_hunter", "trnightmare:faith", "trnightmare:love", "trnightmare:piety", "trnightmare:purity", "trnightmare:reticence", "trnightmare:selflessness"
                , "trnightmare:truth", "trnightmare:sunshine", "trnightmare:infinity", "trnightmare:optimizied_antiskill", "trnightmare:optimized_sloth"
                , "trnightmare:optimized_musician", "trnightmare:optimized_envy", "trnightmare:optimized_lust", "trnightmare:optimized_shadow", "trnightmare:optimized_infinity"
                , "btrultima:sentient_being", "btrultima:carnation", "btrultima:hope", "btrultima:death_angel", "btrultima:chaos_ruler", "btrultima:determination", "btrultima:tailed_beast", "btrultima:carnation"
                , "virtuoso:optimal_cook", "virtuoso:optimal_guardian", "virtuoso:optimal_regeneration", "virtuoso:root", "virtuoso:faerune", "virtuoso:modifier"
                , "virtuoso:handler", "virtuoso:soul_shrine", "ash_of_sin_overlord:dark_wisdom", "stellarprism:gambler"), check -> true);
        // Defaults diverge further than in the other lists. stellarprism:opal, tensura:creator,
        // trnightmare:sunshine, trnightmare:infinity and btrultima:sentient_being are left out.
        // virtuoso:traitor, virtuoso:savior, virtuoso:wonder, virtuoso:thinker,
        // trnightmare:dominator and six tensuracreation ids are added, and stellarprism:gambler
        // itself stays listed.
        this.GamblerCopyBlackList = builder
                .comment("The Skills that can't be obtained from Gambler")
                .defineList("Gambler BlackList", Arrays.asList("stellarprism:dirge", "stellarprism:worlds_catalyst", "stellarprism:asta", "stellarprism:crimson_armor", "stellarprism:black_crimson_armor", "stellarprism:corruption_lord_armor", "stellarprism:true_corruption_lord_armor",
                "stellarprism:corruption_armor", "stellarprism:full_corruption_armor", "stellarprism:black_corruption_armor", "stellarprism:black_rose_armor", 
                "stellarprism:wheel_of_fortune", "stellarprism:ultimate_empress", "stellarprism:super_slime", "stellarprism:godly_super_slime", 
                "stellarprism:godly_super_slime_ultra", "stellarprism:super_slime_ultimate", "stellarprism:shinning_goddess", "stellarprism:star_power"
                , "trnightmare:lore_hunter", "trnightmare:faith", "trnightmare:love", "trnightmare:piety", "trnightmare:purity", "trnightmare:reticence", "trnightmare:selflessness"
                , "trnightmare:truth", "trnightmare:optimizied_antiskill", "trnightmare:optimized_sloth"
                , "trnightmare:optimized_musician", "trnightmare:optimized_envy", "trnightmare:optimized_lust", "trnightmare:optimized_shadow", "trnightmare:optimized_infinity"
                , "btrultima:carnation", "btrultima:hope", "btrultima:death_angel", "btrultima:chaos_ruler", "btrultima:determination", "btrultima:tailed_beast"
                , "virtuoso:optimal_cook", "virtuoso:optimal_guardian", "virtuoso:optimal_regeneration", "virtuoso:root", "virtuoso:faerune", "virtuoso:modifier"
                , "virtuoso:soul_shrine", "ash_of_sin_overlord:dark_wisdom", "stellarprism:gambler", "virtuoso:handler", "virtuoso:traitor", "virtuoso:savior", "virtuoso:wonder", "virtuoso:thinker" 
                , "trnightmare:dominator", "tensuracreation:vessel_taker", "tensuracreation:physically_unmatched", "tensuracreation:food_chain", "tensuracreation:freeloader", "tensuracreation:baby_face"
                , "tensuracreation:avenger"), check -> true);
        // Starts empty, so the list holds no ids until a user adds them. As with the blacklists,
        // any element passes the validator.
        this.GamblerCopyWhiteList = builder
                .comment("These skills that are intsantly obtained perminant from Gambler")
                .defineList("WhiteList", Arrays.asList(), Check -> true);

        // Closes the blacklist section before the essence values open their own.
        builder.pop();
        //Essence of Ep Config
        builder.push("EP Essence");
        // Molecular keys are plain Flat EP and Percent EP, while the other tiers carry a tier
        // prefix. Keys are resolved within this section, and all twelve here are distinct.
        this.MolecularEssenceFLAT = builder
                .comment("Flat ep for Molecular Essence of EP")
                .defineInRange("Flat EP", 5000.0, 0.0, 1E09);
        // Percent range is 0.0..500.0, so a file value such as 600.0 is out of range and is
        // corrected on load. The default 0.0 sits at the minimum.
        this.MolecularEssencePERCENT = builder
                .comment("Percent ep for Molecular Essence of EP")
                .defineInRange("Percent EP", 0.0, 0.0, 500.0);
        // Flat defaults rise by tier: 5000, 20000, 50000, 100000, 500000 and 1E06, all far below
        // the 1E09 maximum.
        this.LunarEssenceFLAT = builder
                .comment("Flat ep for Lunar Essence of EP")
                .defineInRange("Lunar Flat EP", 20000.0, 0.0, 1E09);
        this.LunarEssencePERCENT = builder
                .comment("Percent ep for Lunar Essence of EP")
                .defineInRange("Lunar Percent EP", 0.0, 0.0, 500.0);
        this.PlanetaryEssenceFLAT = builder
                .comment("Flat ep for Planetary Essence of EP")
                .defineInRange("Planetary Flat EP", 50000.0, 0.0, 1E09);
        this.PlanetaryEssencePERCENT = builder
                .comment("Percent ep for Planetary Essence of EP")
                .defineInRange("Planetary Percent EP", 0.0, 0.0, 500.0);
        this.SolarEssenceFLAT = builder
                .comment("Flat ep for Solar Essence of EP")
                .defineInRange("Solar Flat EP", 100000.0, 0.0, 1E09);
        this.SolarEssencePERCENT = builder
                .comment("Percent ep for Solar Essence of EP")
                .defineInRange("Solar Percent EP", 0.0, 0.0, 500.0);
        this.GalacticEssenceFLAT = builder
                .comment("Flat ep for Galactic Essence of EP")
                .defineInRange("Galactic Flat EP", 500000.0, 0.0, 1E09);
        this.GalacticEssencePERCENT = builder
                .comment("Percent ep for Galactic Essence of EP")
                .defineInRange("Galactic Percent EP", 0.0, 0.0, 500.0);
        // 1E06 is one million, the largest flat default, and still a thousandth of the 1E09
        // maximum.
        this.UniversalEssenceFLAT = builder
                .comment("Flat ep for Universal Essence of EP")
                .defineInRange("Universal Flat EP", 1E06, 0.0, 1E09);
        // Final define call. The spec is built from the builder after the constructor returns, so
        // this entry is included in SPEC.
        this.UniversalEssencePERCENT = builder
                .comment("Percent ep for Universal Essence of EP")
                .defineInRange("Universal Percent EP", 0.0, 0.0, 500.0);
        
    }

}
