/*
 * Declares the mod's items in one deferred item register under the stellarprism namespace. Each
 * field is a RegistryObject whose supplier runs only after register has attached ITEMS to the mod
 * bus and the item RegisterEvent is posted. The items are: effect shards built as SimpleFoodItem;
 * two randomiser items with their own constructors; six GlintShard memories; effect-free edibles
 * from consumable(); six EP essence classes; and two more items. food() builds the shared
 * effect-free properties, and consumable() wraps them in a SimpleFoodItem on STELLARTAB.
 */
package com.BrataZa.stellarprism.registry;

import com.BrataZa.stellarprism.item.ChocoItem;
import com.BrataZa.stellarprism.item.ItemTab;
import com.BrataZa.stellarprism.item.MonkeySpin;
import com.BrataZa.stellarprism.item.SchematicItem;
import com.BrataZa.stellarprism.item.Random.AmuletBook;
import com.BrataZa.stellarprism.item.Random.HeartstoneBook;
import com.BrataZa.stellarprism.item.epitems.GalacticEpessence;
import com.BrataZa.stellarprism.item.epitems.LunarEpessence;
import com.BrataZa.stellarprism.item.epitems.MiniEpessence;
import com.BrataZa.stellarprism.item.epitems.PlanetEpessence;
import com.BrataZa.stellarprism.item.epitems.SolarEpessence;
import com.BrataZa.stellarprism.item.epitems.UniverseEpessence;
import com.BrataZa.stellarprism.item.memories.GlintShard;
import com.github.manasmods.manascore.api.data.gen.annotation.GenerateItemModels;
import com.github.manasmods.tensura.item.food.SimpleFoodItem;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Silences for-removal deprecation warnings from APIs used below, and the inspection that would
 * turn supplier lambdas such as () -> new AmuletBook() into constructor references.
 */
@SuppressWarnings({ "removal", "Convert2MethodRef" })
public class StellarItems {
    // Each ITEMS.register call below only records an id and a supplier. Ids must be unique in this
    // register, because DeferredRegister rejects a second entry with the same name. The example
    // host's registeredCount finds these items by the stellarprism namespace.
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS,
            "stellarprism");

    // Must be called with the mod event bus before registration, or none of the RegistryObjects
    // below resolve.
    public static void register(IEventBus modEventBus) {
        // The suppliers run when the RegisterEvent for the item registry is posted. The example
        // host posts that event after mob effects, so CURSE.get() inside CORRUPTION_SHARD's
        // supplier finds a registered effect.
        ITEMS.register(modEventBus);
    }

    // Each shard is a SimpleFoodItem whose builder is passed 0 and 0f, plus two effects of 100
    // ticks at amplifier 0, each given 1f.
    @GenerateItemModels.SingleTextureModel
    public static final RegistryObject<Item> PRISM_SHARD = ITEMS.register("prism_shard", () -> new SimpleFoodItem(
            ItemTab.STELLARTAB,
            new FoodProperties.Builder().m_38765_().m_38760_(0).m_38758_(0f)
                    .m_38762_(new MobEffectInstance(MobEffects.f_19615_, 100, 0 ), 1f)
                    .m_38762_(new MobEffectInstance(MobEffects.f_19614_, 100, 0 ), 1f).m_38767_()));
    
    // Pairs the Tensura CURSE effect with a vanilla effect. The other shards use only vanilla
    // effects.
    @GenerateItemModels.SingleTextureModel
    public static final RegistryObject<Item> CORRUPTION_SHARD = ITEMS.register("corruption_shard", () -> new SimpleFoodItem(
            ItemTab.STELLARTAB,
            new FoodProperties.Builder().m_38765_().m_38760_(0).m_38758_(0f)
            .m_38762_(new MobEffectInstance((MobEffect) TensuraMobEffects.CURSE.get(), 100, 0 ), 1f)
            .m_38762_(new MobEffectInstance(MobEffects.f_19615_, 100, 0 ), 1f).m_38767_()));

    // Both effects last 100 ticks, which is 5 seconds at 20 ticks per second, at amplifier 0,
    // which is level I. The supplier builds a fresh FoodProperties, so this item shares no
    // instance with HERO_SHARD even though the values match.
    @GenerateItemModels.SingleTextureModel
    public static final RegistryObject<Item> HEROES_SPIRIT = ITEMS.register("heroes_spirit", () -> new SimpleFoodItem(
            ItemTab.STELLARTAB,
            new FoodProperties.Builder().m_38765_().m_38760_(0).m_38758_(0f)
                    .m_38762_(new MobEffectInstance(MobEffects.f_19621_, 100, 0 ), 1f)
                    .m_38762_(new MobEffectInstance(MobEffects.f_19595_, 100, 0 ), 1f).m_38767_()));    
                
    // Same food properties as HEROES_SPIRIT. Only the registry name differs.
    @GenerateItemModels.SingleTextureModel
    public static final RegistryObject<Item> HERO_SHARD = ITEMS.register("hero_shard", () -> new SimpleFoodItem(
                ItemTab.STELLARTAB,
                new FoodProperties.Builder().m_38765_().m_38760_(0).m_38758_(0f)
                    .m_38762_(new MobEffectInstance(MobEffects.f_19621_, 100, 0 ), 1f)
                    .m_38762_(new MobEffectInstance(MobEffects.f_19595_, 100, 0 ), 1f).m_38767_()));
                  

    // The amulet and heartstone are built by their own classes, so no tab or food properties are
    // passed here.
    public static final RegistryObject<Item> RANDOM_AMULET = ITEMS.register("random_amulet",
            () -> new AmuletBook());

    // As with the amulet, the supplier is a lambda rather than HeartstoneBook::new, which the
    // Convert2MethodRef suppression on the class covers.
    public static final RegistryObject<Item> RANDOM_HEARTSTONE = ITEMS.register("random_heartstone",
            () -> new HeartstoneBook());

    // The registry name "world_memory" differs from the field name. Data files refer to the
    // string. All six memories share identical food properties and differ only by name.
    public static final RegistryObject<Item> WORLDS_MEMORY = ITEMS.register("world_memory", () -> new GlintShard(
        ItemTab.STELLARTAB, new FoodProperties.Builder().m_38765_().m_38760_(0).m_38758_(0f)
                .m_38762_(new MobEffectInstance(MobEffects.f_19619_, 100, 0 ), 1f).m_38767_()));
    // Each memory builds its own properties inside its supplier, so no two GlintShards share a
    // FoodProperties object; changing one entry's effect leaves the other five as they are.
    public static final RegistryObject<Item> REALITY_MEMORY = ITEMS.register("reality_memory", () -> new GlintShard(
        ItemTab.STELLARTAB, new FoodProperties.Builder().m_38765_().m_38760_(0).m_38758_(0f)
                .m_38762_(new MobEffectInstance(MobEffects.f_19619_, 100, 0 ), 1f).m_38767_()));
    public static final RegistryObject<Item> POWER_MEMORY = ITEMS.register("power_memory", () -> new GlintShard(
        ItemTab.STELLARTAB, new FoodProperties.Builder().m_38765_().m_38760_(0).m_38758_(0f)
                .m_38762_(new MobEffectInstance(MobEffects.f_19619_, 100, 0 ), 1f).m_38767_()));
    public static final RegistryObject<Item> HOPE_MEMORY = ITEMS.register("hope_memory", () -> new GlintShard(
        ItemTab.STELLARTAB, new FoodProperties.Builder().m_38765_().m_38760_(0).m_38758_(0f)
                .m_38762_(new MobEffectInstance(MobEffects.f_19619_, 100, 0 ), 1f).m_38767_()));
    public static final RegistryObject<Item> TIME_MEMORY = ITEMS.register("time_memory", () -> new GlintShard(
        ItemTab.STELLARTAB, new FoodProperties.Builder().m_38765_().m_38760_(0).m_38758_(0f)
                .m_38762_(new MobEffectInstance(MobEffects.f_19619_, 100, 0 ), 1f).m_38767_()));
    public static final RegistryObject<Item> SPACE_MEMORY = ITEMS.register("space_memory", () -> new GlintShard(
        ItemTab.STELLARTAB, new FoodProperties.Builder().m_38765_().m_38760_(0).m_38758_(0f)
                .m_38762_(new MobEffectInstance(MobEffects.f_19619_, 100, 0 ), 1f).m_38767_()));

    // Eaten at any time, with no effects of their own: their callers count the uses (the ITEM_USED
    // stat). The gem shards take the ids that the StellarBlocks ore drops name.
    public static final RegistryObject<Item> CHOCO = ITEMS.register("choco", () -> new ChocoItem(ItemTab.STELLARTAB, food()));
    // consumable() is called inside the supplier, so each of these 21 entries builds its own
    // SimpleFoodItem only when the register runs its suppliers.
    public static final RegistryObject<Item> CDRIVE_ITEM = ITEMS.register("cdrive_item", () -> consumable());
    public static final RegistryObject<Item> VILLAINOUS_SPIRIT = ITEMS.register("villainous_spirit", () -> consumable());
    public static final RegistryObject<Item> MONSTER_POTION = ITEMS.register("monster_potion", () -> consumable());
    public static final RegistryObject<Item> ROBOT_POTION = ITEMS.register("robot_potion", () -> consumable());
    public static final RegistryObject<Item> LUCKY_ONE_POTION = ITEMS.register("lucky_one_potion", () -> consumable());
    public static final RegistryObject<Item> CALAMITY_PRIEST_POTION = ITEMS.register("calamity_priest_potion", () -> consumable());
    public static final RegistryObject<Item> WINNER_POTION = ITEMS.register("winner_potion", () -> consumable());
    public static final RegistryObject<Item> MISFORTUNE_MAGE_POTION = ITEMS.register("misfortune_mage_potion", () -> consumable());
    public static final RegistryObject<Item> CHAOSWALKER_POTION = ITEMS.register("chaoswalker_potion", () -> consumable());
    public static final RegistryObject<Item> SOOTHSAYER_POTION = ITEMS.register("soothsayer_potion", () -> consumable());
    public static final RegistryObject<Item> SNAKE_OF_MERCURY_POTION = ITEMS.register("snake_of_mercury_potion", () -> consumable());
    public static final RegistryObject<Item> WOF_POTION = ITEMS.register("wof_potion", () -> consumable());
    // Field names end in _SHARD but the registered ids end in _fragment. Lookups by name use the
    // id, so SUGLITE_SHARD is found as sugilite_fragment.
    public static final RegistryObject<Item> RUBY_SHARD = ITEMS.register("ruby_fragment", () -> consumable());
    public static final RegistryObject<Item> TOPAZ_SHARD = ITEMS.register("topaz_fragment", () -> consumable());
    public static final RegistryObject<Item> CITRINE_SHARD = ITEMS.register("citrine_fragment", () -> consumable());
    public static final RegistryObject<Item> JADE_SHARD = ITEMS.register("jade_fragment", () -> consumable());
    public static final RegistryObject<Item> SUGLITE_SHARD = ITEMS.register("sugilite_fragment", () -> consumable());
    public static final RegistryObject<Item> SPINEL_SHARD = ITEMS.register("spinel_fragment", () -> consumable());
    public static final RegistryObject<Item> ONYX_SHARD = ITEMS.register("onyx_fragment", () -> consumable());
    public static final RegistryObject<Item> OPAL_SHARD = ITEMS.register("opal_fragment", () -> consumable());
    public static final RegistryObject<Item> AQUA_SHARD = ITEMS.register("aquamarine_fragment", () -> consumable());

    // The EP essences read their FLAT and PERCENT amounts from StellarSkillConfig when eaten.
    public static final RegistryObject<Item> MOLECULAR_ESSENCE = ITEMS.register("molecular_essence", () -> new MiniEpessence(ItemTab.STELLARTAB, food()));
    // The six essences differ only in class. Each gets STELLARTAB and the effect-free food(), so
    // what they grant comes from their own code and config, not from these properties.
    public static final RegistryObject<Item> LUNAR_ESSENCE = ITEMS.register("lunar_essence", () -> new LunarEpessence(ItemTab.STELLARTAB, food()));
    public static final RegistryObject<Item> PLANETARY_ESSENCE = ITEMS.register("planetary_essence", () -> new PlanetEpessence(ItemTab.STELLARTAB, food()));
    public static final RegistryObject<Item> SOLAR_ESSENCE = ITEMS.register("solar_essence", () -> new SolarEpessence(ItemTab.STELLARTAB, food()));
    public static final RegistryObject<Item> GALACTIC_ESSENCE = ITEMS.register("galactic_essence", () -> new GalacticEpessence(ItemTab.STELLARTAB, food()));
    public static final RegistryObject<Item> UNIVERSAL_ESSENCE = ITEMS.register("universal_essence", () -> new UniverseEpessence(ItemTab.STELLARTAB, food()));

    // Like the randomisers, these take no arguments; any tab and properties they have come from
    // their own constructors.
    public static final RegistryObject<Item> MONKEY_SPIN = ITEMS.register("monkey_spin", () -> new MonkeySpin());
    public static final RegistryObject<Item> SCHEMATIC = ITEMS.register("schematic", () -> new SchematicItem());

    // Builds a new FoodProperties on each call, so no items share an instance. It is the same
    // chain as the shards', with 0 and 0f, minus the effects.
    private static FoodProperties food() {
        return new FoodProperties.Builder().m_38765_().m_38760_(0).m_38758_(0f).m_38767_();
    }

    // The plain edible item, used by the 21 potions, spirits and fragments above. CHOCO uses
    // food() with its own ChocoItem class instead.
    private static Item consumable() {
        return new SimpleFoodItem(ItemTab.STELLARTAB, food());
    }
}
