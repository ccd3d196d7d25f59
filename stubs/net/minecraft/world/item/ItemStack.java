// Stand-in for Minecraft 1.19.2's ItemStack (with Forge's getEnchantmentLevel): item, count, a real tag (damage, enchantments, name).
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import java.util.Map;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/**
 * Forge's item-level enchantment hooks and stack capabilities are not modelled here, so every
 * enchantment and damage query reads the tag directly.
 */
public final class ItemStack {
    // EMPTY
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(@Nullable ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /**
     * Here the third argument becomes the stack's own tag (copied); in Forge this argument holds
     * capability data and no item tag is set.
     */
    public ItemStack(@Nullable ItemLike item, int count, @Nullable CompoundTag tag) {
        this(item, count);
        this.tag = tag == null ? null : tag.m_6426_();
    }

    // of(CompoundTag): reads {id, Count, tag} as written by save
    public static ItemStack m_41712_(CompoundTag saved) {
        ResourceLocation id = ResourceLocation.m_135820_(saved.m_128461_("id"));
        Item item = id == null ? null : Item.standInByKey(id);
        if (item == null || item == Items.f_41852_) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, saved.m_128451_("Count"));
        if (saved.m_128441_("tag")) {
            stack.tag = saved.m_128469_("tag").m_6426_();
        }
        return stack;
    }

    // save
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation key = Item.standInKey(this.m_41720_());
        out.m_128359_("id", key == null ? "minecraft:air" : key.toString());
        // Count is written as an int, where the game writes a byte.
        out.m_128405_("Count", count);
        if (tag != null) {
            out.m_128365_("tag", tag.m_6426_());
        }
        return out;
    }

    // isEmpty
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    // getItem
    public Item m_41720_() {
        return this.m_41619_() ? Items.f_41852_ : item;
    }

    // getCount
    public int m_41613_() {
        return this.m_41619_() ? 0 : count;
    }

    // setCount
    public void m_41764_(int count) {
        this.count = count;
    }

    // grow
    public void m_41769_(int amount) {
        this.m_41764_(this.count + amount);
    }

    // shrink
    public void m_41774_(int amount) {
        this.m_41769_(-amount);
    }

    // getMaxStackSize
    public int m_41741_() {
        return this.m_41720_().getMaxStackSize(this);
    }

    // copy
    public ItemStack m_41777_() {
        if (this.m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) {
            copy.tag = tag.m_6426_();
        }
        return copy;
    }

    // ---- tag ----

    // getTag
    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    // getOrCreateTag
    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    // getTagElement
    @Nullable
    public CompoundTag m_41737_(String key) {
        return tag != null && tag.m_128425_(key, Tag.TAG_COMPOUND) ? tag.m_128469_(key) : null;
    }

    // removeTagKey
    public void m_41749_(String key) {
        if (tag != null) {
            tag.m_128473_(key);
            if (tag.m_128456_()) {
                tag = null;
            }
        }
    }

    // ---- damage ----

    // isDamageableItem
    public boolean m_41763_() {
        if (this.m_41619_() || this.m_41720_().getMaxDamage(this) <= 0) {
            return false;
        }
        return tag == null || !tag.m_128471_("Unbreakable");
    }

    // getDamageValue
    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    // setDamageValue
    public void m_41721_(int damage) {
        this.m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    // getMaxDamage
    public int m_41776_() {
        return this.m_41720_().getMaxDamage(this);
    }

    // hurt: adds damage; true when the stack is now broken
    public boolean m_220157_(int amount, RandomSource random, @Nullable ServerPlayer player) {
        if (!this.m_41763_() || amount <= 0) {
            return false;
        }
        // The random source and player are ignored, so no Unbreaking rolls reduce the damage and
        // no durability trigger fires, unlike the game.
        int damage = this.m_41773_() + amount;
        this.m_41721_(damage);
        return damage >= this.m_41776_();
    }

    // hurtAndBreak: damages the stack; when it breaks the callback runs and the stack shrinks by one
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.f_19853_.f_46443_) {
            return;
        }
        if (entity instanceof Player player && player.m_150110_().f_35937_) {
            return;
        }
        // Forge's item damage hook is not consulted and no item-broken statistic is awarded,
        // unlike the game.
        if (this.m_41763_() && this.m_220157_(amount, entity.m_217043_(), entity instanceof ServerPlayer sp ? sp : null)) {
            onBroken.accept(entity);
            this.m_41774_(1);
            this.m_41721_(0);
        }
    }

    // ---- enchantments ----

    // getEnchantmentTags
    public ListTag m_41785_() {
        return tag != null ? tag.m_128437_("Enchantments", Tag.TAG_COMPOUND) : new ListTag();
    }

    // isEnchanted
    public boolean m_41793_() {
        return tag != null && tag.m_128425_("Enchantments", Tag.TAG_LIST) && !tag.m_128437_("Enchantments", Tag.TAG_COMPOUND).isEmpty();
    }

    // enchant: appends {id, lvl} to the Enchantments list
    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag root = this.m_41784_();
        if (!root.m_128425_("Enchantments", Tag.TAG_LIST)) {
            root.m_128365_("Enchantments", new ListTag());
        }
        ListTag list = root.m_128437_("Enchantments", Tag.TAG_COMPOUND);
        // The level is stored as given, where the game first casts it to a byte, so 300 stays 300
        // here but becomes 44 there.
        list.add(EnchantmentHelper.m_182443_(EnchantmentHelper.m_182432_(enchantment), level));
    }

    // Forge: getEnchantmentLevel
    public int getEnchantmentLevel(Enchantment enchantment) {
        return EnchantmentHelper.m_44843_(enchantment, this);
    }

    // Forge: getAllEnchantments
    public Map<Enchantment, Integer> getAllEnchantments() {
        return EnchantmentHelper.m_44831_(this);
    }

    // ---- names ----

    // getHoverName: the custom name (display.Name) or the item's name
    public Component m_41786_() {
        CompoundTag display = this.m_41737_("display");
        if (display != null && display.m_128425_("Name", Tag.TAG_STRING)) {
            // The saved name is used as literal text, while the game parses it as a JSON text
            // component.
            return Component.m_237113_(display.m_128461_("Name"));
        }
        return this.m_41720_().m_7626_(this);
    }

    // hasCustomHoverName
    public boolean m_41788_() {
        CompoundTag display = this.m_41737_("display");
        return display != null && display.m_128425_("Name", Tag.TAG_STRING);
    }

    // getDisplayName: "[hover name]"
    public Component m_41611_() {
        // Only the brackets are added, while the game also italicises a custom name, applies the
        // rarity colour and attaches a hover event.
        return Component.m_237113_("[").m_7220_(this.m_41786_()).m_7220_(Component.m_237113_("]"));
    }

    // ---- item hooks routed through the stack ----

    // use
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return this.m_41720_().m_7203_(level, player, hand);
    }

    // finishUsingItem
    public ItemStack m_41671_(Level level, LivingEntity entity) {
        return this.m_41720_().m_5922_(this, level, entity);
    }

    // isEdible
    public boolean m_41614_() {
        return this.m_41720_().m_41472_();
    }

    // hurtEnemy: runs the item's hook
    public void m_41640_(LivingEntity target, Player attacker) {
        // The hook's result is dropped and no item-used statistic is awarded, unlike the game.
        this.m_41720_().m_7579_(this, target, attacker);
    }

    // inventoryTick
    public void m_41666_(Level level, Entity entity, int slot, boolean selected) {
        this.m_41720_().m_6883_(this, level, entity, slot, selected);
    }

    // isSameItemSameTags
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && java.util.Objects.equals(a.tag, b.tag);
    }

    @Override
    public String toString() {
        return this.m_41613_() + " " + this.m_41720_();
    }
}
