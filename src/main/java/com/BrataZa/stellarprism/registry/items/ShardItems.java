package com.BrataZa.stellarprism.registry.items;

import com.BrataZa.stellarprism.item.ItemTab;
import com.BrataZa.stellarprism.item.Random.AmuletBook;
import com.BrataZa.stellarprism.item.Random.HeartstoneBook;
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

@SuppressWarnings({ "removal", "Convert2MethodRef" })
public class ShardItems {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS,
            "stellarprism");

    // Must be called with the mod event bus before registration, or none of the RegistryObjects
    // below resolve.
    public static void register(IEventBus modEventBus) {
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

    public static final RegistryObject<Item> RANDOM_HEARTSTONE = ITEMS.register("random_heartstone",
            () -> new HeartstoneBook());

    // The registry name "world_memory" differs from the field name. Data files refer to the
    // string. All six memories share identical food properties and differ only by name.
    public static final RegistryObject<Item> WORLDS_MEMORY = ITEMS.register("world_memory", () -> new GlintShard(
        ItemTab.STELLARTAB, new FoodProperties.Builder().m_38765_().m_38760_(0).m_38758_(0f)
                .m_38762_(new MobEffectInstance(MobEffects.f_19619_, 100, 0 ), 1f).m_38767_()));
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
}
