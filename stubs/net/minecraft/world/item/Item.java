// Stand-in for Minecraft 1.19.2's Item (with Forge's IForgeItem methods): properties plus neutral hooks.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    // Ids of items that are not in the Forge registry (the vanilla constants of Items).
    private static final Map<Item, ResourceLocation> LOCAL_IDS = new java.util.IdentityHashMap<>();
    private static final Map<ResourceLocation, Item> BY_LOCAL_ID = new HashMap<>();
    // BY_BLOCK: the item of each block (filled by BlockItem)
    public static final Map<Block, Item> f_41373_ = new HashMap<>();
    // BASE_ATTACK_DAMAGE_UUID
    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    // BASE_ATTACK_SPEED_UUID
    protected static final UUID f_41375_ = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    private final int maxStackSize;
    private final int maxDamage;
    private final boolean fireResistant;
    private final Rarity rarity;
    @Nullable private final CreativeModeTab category;
    @Nullable private final FoodProperties foodProperties;
    @Nullable private final Item craftingRemainingItem;
    @Nullable private IClientItemExtensions renderProperties; // Forge: what initializeClient handed over (client dist)

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.fireResistant = properties.isFireResistant;
        this.rarity = properties.rarity;
        this.category = properties.category;
        this.foodProperties = properties.foodProperties;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        // Forge's initClient: on the client the item hands its render extensions over once, as it is built.
        if (net.minecraftforge.fml.loading.FMLEnvironment.dist == net.minecraftforge.api.distmarker.Dist.CLIENT) {
            initializeClient(extensions -> this.renderProperties = extensions);
        }
    }

    // Forge: the client extensions given by initializeClient, or null (read through IClientItemExtensions.of).
    @Nullable
    public IClientItemExtensions getRenderPropertiesInternal() {
        return renderProperties;
    }

    // Stand-in: gives an item that is not in the Forge registry a fixed id (used by Items).
    public static synchronized <T extends Item> T standInLocalId(ResourceLocation id, T item) {
        LOCAL_IDS.put(item, id);
        BY_LOCAL_ID.put(id, item);
        return item;
    }

    // Stand-in: the item's id (Forge registry key, else its local id), or null.
    @Nullable
    public static synchronized ResourceLocation standInKey(Item item) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        return key != null ? key : LOCAL_IDS.get(item);
    }

    // Stand-in: the item with that id (Forge registry, else the local ids), or null.
    @Nullable
    public static synchronized Item standInByKey(ResourceLocation id) {
        Item item = ForgeRegistries.ITEMS.getValue(id);
        return item != null ? item : BY_LOCAL_ID.get(id);
    }

    // asItem
    @Override
    public Item m_5456_() {
        return this;
    }

    // getDefaultInstance
    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    // getMaxStackSize
    public int m_41459_() {
        return maxStackSize;
    }

    // getMaxDamage
    public int m_41462_() {
        return maxDamage;
    }

    // canBeDepleted
    public boolean m_41465_() {
        return maxDamage > 0;
    }

    // getItemCategory
    @Nullable
    public CreativeModeTab m_41471_() {
        return category;
    }

    // isEdible
    public boolean m_41472_() {
        return foodProperties != null;
    }

    // getFoodProperties
    @Nullable
    public FoodProperties m_41473_() {
        return foodProperties;
    }

    // allowedIn(CreativeModeTab)
    public boolean m_220152_(@Nullable CreativeModeTab tab) {
        return tab != null && (tab == category || tab == CreativeModeTab.f_40754_);
    }

    // fillItemCategory: adds the default stack when the item belongs in the tab
    public void m_6787_(CreativeModeTab tab, NonNullList<ItemStack> items) {
        if (this.m_220152_(tab)) {
            items.add(new ItemStack(this));
        }
    }

    // getDescriptionId: "item.<namespace>.<path>" from the item registry
    public String m_5524_() {
        ResourceLocation key = standInKey(this);
        if (key == null) {
            return "item.unregistered." + getClass().getSimpleName().toLowerCase();
        }
        return "item." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
    }

    // getDescriptionId(ItemStack)
    public String m_5671_(ItemStack stack) {
        return this.m_5524_();
    }

    // getName(ItemStack)
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(this.m_5671_(stack));
    }

    // isFoil: enchanted stacks glint
    public boolean m_5812_(ItemStack stack) {
        return stack.m_41793_();
    }

    // getEnchantmentValue
    public int m_6473_() {
        return 0;
    }

    // getUseAnimation
    public UseAnim m_6164_(ItemStack stack) {
        return this.m_41472_() ? UseAnim.EAT : UseAnim.NONE;
    }

    // use: edible items are consumable (the caller finishes the use), others pass
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        return this.m_41472_() ? InteractionResultHolder.m_19096_(stack) : InteractionResultHolder.m_19098_(stack);
    }

    // finishUsingItem: an edible item is eaten (LivingEntity.eat: food effects, ITEM_USED for a player, one off the stack)
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return this.m_41472_() ? entity.m_5584_(level, stack) : stack;
    }

    // hurtEnemy
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    // inventoryTick
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
    }

    // isValidRepairItem
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        return false;
    }

    // getDefaultAttributeModifiers
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    // ---- Forge IForgeItem methods ----

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return this.m_7167_(slot);
    }

    public int getMaxDamage(ItemStack stack) {
        return this.m_41462_();
    }

    public int getMaxStackSize(ItemStack stack) {
        return this.m_41459_();
    }

    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        return false;
    }

    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return enchantment.f_44672_.m_7454_(stack.m_41720_());
    }

    public int getEnchantmentValue(ItemStack stack) {
        return this.m_6473_();
    }

    @Nullable
    public FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) {
        return this.m_41473_();
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    @Override
    public String toString() {
        ResourceLocation key = standInKey(this);
        return key != null ? key.toString() : getClass().getSimpleName();
    }

    // Stand-in for Item.Properties: a builder of the item's settings.
    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        boolean isFireResistant;
        Rarity rarity = Rarity.COMMON;
        @Nullable CreativeModeTab category;
        @Nullable FoodProperties foodProperties;
        @Nullable Item craftingRemainingItem;

        // food
        public Properties m_41489_(FoodProperties food) {
            this.foodProperties = food;
            return this;
        }

        // stacksTo
        public Properties m_41487_(int max) {
            if (this.maxDamage > 0) {
                throw new RuntimeException("Unable to have damage AND stack.");
            }
            this.maxStackSize = max;
            return this;
        }

        // defaultDurability
        public Properties m_41499_(int durability) {
            return this.maxDamage == 0 ? this.m_41503_(durability) : this;
        }

        // durability
        public Properties m_41503_(int durability) {
            this.maxDamage = durability;
            this.maxStackSize = 1;
            return this;
        }

        // tab
        public Properties m_41491_(CreativeModeTab tab) {
            this.category = tab;
            return this;
        }

        // rarity
        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        // fireResistant
        public Properties m_41486_() {
            this.isFireResistant = true;
            return this;
        }
    }
}
