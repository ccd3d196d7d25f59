// Stand-in for Minecraft 1.19.2's Enchantment (with Forge's canApplyAtEnchantingTable): rarity, category, slots, levels and post-attack/hurt hooks.
package net.minecraft.world.item.enchantment;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Enchantment {
    // Ids of enchantments that are not in the Forge registry (the vanilla constants, or unregistered ones).
    private static final Map<Enchantment, ResourceLocation> LOCAL_IDS = new IdentityHashMap<>();
    private static final Map<ResourceLocation, Enchantment> BY_LOCAL_ID = new HashMap<>();

    private final Rarity rarity;
    // category
    public final EnchantmentCategory f_44672_;
    // slots
    protected final EquipmentSlot[] f_44671_;
    @Nullable private String descriptionId;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.rarity = rarity;
        this.f_44672_ = category;
        this.f_44671_ = slots;
    }

    // Stand-in: gives an enchantment that is not in the Forge registry a fixed id (used by Enchantments).
    public static synchronized <T extends Enchantment> T standInLocalId(ResourceLocation id, T enchantment) {
        LOCAL_IDS.put(enchantment, id);
        BY_LOCAL_ID.put(id, enchantment);
        return enchantment;
    }

    // Stand-in: the id stored on item stacks (Forge registry key, else the local id; unregistered ones get one made up).
    public static synchronized ResourceLocation standInKey(Enchantment enchantment) {
        ResourceLocation key = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        if (key != null) {
            return key;
        }
        ResourceLocation local = LOCAL_IDS.get(enchantment);
        if (local == null) {
            local = new ResourceLocation("standin", "unregistered_" + LOCAL_IDS.size());
            standInLocalId(local, enchantment);
        }
        return local;
    }

    // Stand-in: the enchantment with that id, or null.
    @Nullable
    public static synchronized Enchantment standInByKey(ResourceLocation id) {
        Enchantment registered = ForgeRegistries.ENCHANTMENTS.getValue(id);
        return registered != null ? registered : BY_LOCAL_ID.get(id);
    }

    // getMaxLevel
    public int m_6586_() {
        return 1;
    }

    // checkCompatibility
    protected boolean m_5975_(Enchantment other) {
        return this != other;
    }

    // getOrCreateDescriptionId
    protected String m_44703_() {
        if (descriptionId == null) {
            ResourceLocation key = standInKey(this);
            descriptionId = "enchantment." + key.m_135827_() + "." + key.m_135815_();
        }
        return descriptionId;
    }

    // getDescriptionId
    public String m_44704_() {
        return this.m_44703_();
    }

    // getFullname: name plus level numeral key
    public Component m_44700_(int level) {
        MutableComponent name = Component.m_237115_(this.m_44704_());
        name.m_130940_(this.m_6589_() ? ChatFormatting.RED : ChatFormatting.GRAY);
        if (level != 1 || this.m_6586_() != 1) {
            name.m_7220_(Component.m_237113_(" ")).m_7220_(Component.m_237115_("enchantment.level." + level));
        }
        return name;
    }

    // canEnchant
    public boolean m_6081_(ItemStack stack) {
        return this.canApplyAtEnchantingTable(stack);
    }

    // Forge: canApplyAtEnchantingTable
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return f_44672_.m_7454_(stack.m_41720_());
    }

    // Forge: isAllowedOnBooks
    public boolean isAllowedOnBooks() {
        return true;
    }

    // doPostAttack: after the holder hits a target
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
    }

    // doPostHurt: after the holder is hurt by an attacker
    public void m_7675_(LivingEntity victim, Entity attacker, int level) {
    }

    // isCurse
    public boolean m_6589_() {
        return false;
    }

    @Override
    public String toString() {
        return "Enchantment{" + standInKey(this) + "}";
    }

    // Stand-in for Enchantment.Rarity: weight of the enchantment in random rolls.
    public enum Rarity {
        COMMON(10),
        UNCOMMON(5),
        RARE(2),
        VERY_RARE(1);

        private final int weight;

        Rarity(int weight) {
            this.weight = weight;
        }

    }
}
