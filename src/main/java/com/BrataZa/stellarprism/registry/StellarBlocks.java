/*
 * Declares the mod's ore blocks and their block items through two Forge DeferredRegister instances
 * under the stellarprism namespace, one for blocks here and one for items in the nested Items
 * class. Each ore is a SimpleBlock supplier with data-gen annotations that name the item it drops
 * and ask for a cube-all model. Each matching item wraps its block and takes its name from the
 * block's registry id. Nothing is built when the fields load; the suppliers run only after init
 * has hooked both registers onto the mod event bus and Forge fires registration, and the item
 * suppliers call block.get(), so they depend on the block entries being filled first.
 */
package com.BrataZa.stellarprism.registry;

import com.BrataZa.stellarprism.item.ItemTab;
import com.github.manasmods.manascore.api.data.gen.annotation.GenerateBlockLoot;
import com.github.manasmods.manascore.api.data.gen.annotation.GenerateBlockModels;
import com.github.manasmods.tensura.block.SimpleBlock;
import com.github.manasmods.tensura.item.templates.SimpleBlockItem;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class StellarBlocks {

    /**
     * Reading Items.registry first runs the nested class's static initializer, which queues all
     * nine item entries before either register joins the bus; each of those entries points at a
     * block field already assigned when StellarBlocks was initialized. Without this call neither
     * register receives registration events, so none of the RegistryObjects here are ever filled.
     */
    public static void init(IEventBus modEventBus) {
        Items.registry.register(modEventBus);
        registry.register(modEventBus);
    }

    /**
     * This field must stay above the block fields, because static fields initialize in source
     * order and the block initializers below would otherwise call register on null and fail class
     * loading.
     */
    @GenerateBlockLoot.WithLootTables
    private static final DeferredRegister<Block> registry = DeferredRegister.create(ForgeRegistries.BLOCKS, "stellarprism");
    /**
     * Each ore repeats this chain: Material.f_76281_, m_60913_(3.0F, 0.0F), SoundType.f_154654_
     * through m_60918_, m_60953_ with a function that ignores the state and returns 4 for every
     * state, then m_60999_(). The OreDrop value is the namespace:path item id for the generated
     * loot, so changing one ore means editing its own copy.
     */
    @GenerateBlockLoot.OreDrop("stellarprism:ruby_fragment")
    @GenerateBlockModels.CubeAllModel
    public static final RegistryObject<SimpleBlock> HEART_RUBY_ORE = registry.register("heart_ruby_ore",
            () -> new SimpleBlock(Material.f_76281_,
                    properties ->
                            properties.m_60913_(3.0F, 0.0F)
                            .m_60918_(SoundType.f_154654_)
                            .m_60953_((blockState -> 4))
                            .m_60999_()));

    @GenerateBlockLoot.OreDrop("stellarprism:topaz_fragment")
    @GenerateBlockModels.CubeAllModel
    public static final RegistryObject<SimpleBlock> HEART_TOPAZ_ORE = registry.register("heart_topaz_ore",
            () -> new SimpleBlock(Material.f_76281_,
                    properties ->
                            properties.m_60913_(3.0F, 0.0F)
                            .m_60918_(SoundType.f_154654_)
                            .m_60953_((blockState -> 4))
                            .m_60999_()));

    @GenerateBlockLoot.OreDrop("stellarprism:citrine_fragment")
    @GenerateBlockModels.CubeAllModel
    public static final RegistryObject<SimpleBlock> HEART_CITRINE_ORE = registry.register("heart_citrine_ore",
            () -> new SimpleBlock(Material.f_76281_,
                    properties ->
                            properties.m_60913_(3.0F, 0.0F)
                            .m_60918_(SoundType.f_154654_)
                            .m_60953_((blockState -> 4))
                            .m_60999_()));

    @GenerateBlockLoot.OreDrop("stellarprism:jade_fragment")
    @GenerateBlockModels.CubeAllModel
    public static final RegistryObject<SimpleBlock> HEART_JADE_ORE = registry.register("heart_jade_ore",
            () -> new SimpleBlock(Material.f_76281_,
                    properties ->
                            properties.m_60913_(3.0F, 0.0F)
                                    .m_60918_(SoundType.f_154654_)
                                    .m_60953_((blockState -> 4))
                                    .m_60999_()));

    @GenerateBlockLoot.OreDrop("stellarprism:spinel_fragment")
    @GenerateBlockModels.CubeAllModel
    public static final RegistryObject<SimpleBlock> HEART_SPINEL_ORE = registry.register("heart_spinel_ore",
            () -> new SimpleBlock(Material.f_76281_,
                    properties ->
                            properties.m_60913_(3.0F, 0.0F)
                                    .m_60918_(SoundType.f_154654_)
                                    .m_60953_((blockState -> 4))
                                    .m_60999_()));

    @GenerateBlockLoot.OreDrop("stellarprism:sugilite_fragment")
    @GenerateBlockModels.CubeAllModel
    public static final RegistryObject<SimpleBlock> HEART_SUGILITE_ORE = registry.register("heart_sugilite_ore",
            () -> new SimpleBlock(Material.f_76281_,
                    properties ->
                            properties.m_60913_(3.0F, 0.0F)
                                    .m_60918_(SoundType.f_154654_)
                                    .m_60953_((blockState -> 4))
                                    .m_60999_()));

    @GenerateBlockLoot.OreDrop("stellarprism:onyx_fragment")
    @GenerateBlockModels.CubeAllModel
    public static final RegistryObject<SimpleBlock> HEART_ONYX_ORE = registry.register("heart_onyx_ore",
            () -> new SimpleBlock(Material.f_76281_,
                    properties ->
                            properties.m_60913_(3.0F, 0.0F)
                                    .m_60918_(SoundType.f_154654_)
                                    .m_60953_((blockState -> 4))
                                    .m_60999_()));

    @GenerateBlockLoot.OreDrop("stellarprism:opal_fragment")
    @GenerateBlockModels.CubeAllModel
    public static final RegistryObject<SimpleBlock> HEART_OPAL_ORE = registry.register("heart_opal_ore",
            () -> new SimpleBlock(Material.f_76281_,
                    properties ->
                            properties.m_60913_(3.0F, 0.0F)
                                    .m_60918_(SoundType.f_154654_)
                                    .m_60953_((blockState -> 4))
                                    .m_60999_()));

    /**
     * A new ore needs both a block field here and a stellarBlockItem line in Items; otherwise it
     * has no item form.
     */
    @GenerateBlockLoot.OreDrop("stellarprism:aquamarine_fragment")
    @GenerateBlockModels.CubeAllModel
    public static final RegistryObject<SimpleBlock> HEART_AQUAMARINE_ORE = registry.register("heart_aquamarine_ore",
            () -> new SimpleBlock(Material.f_76281_,
                    properties ->
                            properties.m_60913_(3.0F, 0.0F)
                                    .m_60918_(SoundType.f_154654_)
                                    .m_60953_((blockState -> 4))
                                    .m_60999_()));

    /**
     * Its fields initialize only when the class is first touched, which init does, so each item
     * field reads an already assigned block field.
     */
    public static class Items {
        private static final DeferredRegister<Item> registry = DeferredRegister.create(ForgeRegistries.ITEMS, "stellarprism");

        /**
         * getId() works at once because the id is fixed when the block is queued, but block.get()
         * must stay inside the supplier, since at class load the block does not exist yet. The
         * properties add ItemTab.STELLARTAB through m_41491_ and a no-argument m_41486_.
         */
        public static <T extends Block> RegistryObject<Item> stellarBlockItem(RegistryObject<T> block) {
            return registry.register(block.getId().m_135815_(), () -> new SimpleBlockItem(block.get(), new Item.Properties().m_41491_(ItemTab.STELLARTAB).m_41486_()));
        }

        /**
         * Takes the tab from the caller and passes it straight to SimpleBlockItem, instead of
         * building Item.Properties.
         */
        public static <T extends Block> RegistryObject<Item> simpleBlockItem(RegistryObject<T> block, CreativeModeTab tab) {
            return registry.register(block.getId().m_135815_(), () -> new SimpleBlockItem(block.get(), tab));
        }
        /**
         * There are nine items, one per ore, and they are not in block order; each item is tied to
         * its block by field reference, not by position.
         */
        public static final RegistryObject<Item> HEART_RUBY_ORE = stellarBlockItem(StellarBlocks.HEART_RUBY_ORE);
        public static final RegistryObject<Item> HEART_TOPAZ_ORE = stellarBlockItem(StellarBlocks.HEART_TOPAZ_ORE);
        public static final RegistryObject<Item> HEART_AQUAMARINE_ORE = stellarBlockItem(StellarBlocks.HEART_AQUAMARINE_ORE);
        public static final RegistryObject<Item> HEART_CITRINE_ORE = stellarBlockItem(StellarBlocks.HEART_CITRINE_ORE);
        public static final RegistryObject<Item> HEART_JADE_ORE = stellarBlockItem(StellarBlocks.HEART_JADE_ORE);
        public static final RegistryObject<Item> HEART_SPINEL_ORE = stellarBlockItem(StellarBlocks.HEART_SPINEL_ORE);
        /**
         * The registered name comes from the block id heart_sugilite_ore, not from this field's
         * name.
         */
        public static final RegistryObject<Item> HEART_SUGLITE_ORE = stellarBlockItem(StellarBlocks.HEART_SUGILITE_ORE);
        public static final RegistryObject<Item> HEART_OPAL_ORE = stellarBlockItem(StellarBlocks.HEART_OPAL_ORE);
        public static final RegistryObject<Item> HEART_ONYX_ORE = stellarBlockItem(StellarBlocks.HEART_ONYX_ORE);
    }
}
