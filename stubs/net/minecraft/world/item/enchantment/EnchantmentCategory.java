// Stand-in for Minecraft 1.19.2's EnchantmentCategory (Forge-extensible): which items an enchantment fits.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;

// A class rather than an enum so that Forge's create(name, predicate) can add categories at run time.
public class EnchantmentCategory {
    private static final List<EnchantmentCategory> VALUES = new ArrayList<>();

    /**
     * This category matches no item here, while the game's matches armour items; the armour-slot,
     * fishing rod, trident, bow, wearable and crossbow categories below are empty too.
     */
    public static final EnchantmentCategory ARMOR = new EnchantmentCategory("ARMOR", item -> false);
    public static final EnchantmentCategory ARMOR_FEET = new EnchantmentCategory("ARMOR_FEET", item -> false);
    public static final EnchantmentCategory ARMOR_LEGS = new EnchantmentCategory("ARMOR_LEGS", item -> false);
    public static final EnchantmentCategory ARMOR_CHEST = new EnchantmentCategory("ARMOR_CHEST", item -> false);
    public static final EnchantmentCategory ARMOR_HEAD = new EnchantmentCategory("ARMOR_HEAD", item -> false);
    public static final EnchantmentCategory WEAPON = new EnchantmentCategory("WEAPON", item -> item instanceof SwordItem);
    /**
     * Any tiered non-sword item fits here, while the game accepts only digger items.
     */
    public static final EnchantmentCategory DIGGER = new EnchantmentCategory("DIGGER", item -> item instanceof TieredItem && !(item instanceof SwordItem));
    public static final EnchantmentCategory FISHING_ROD = new EnchantmentCategory("FISHING_ROD", item -> false);
    public static final EnchantmentCategory TRIDENT = new EnchantmentCategory("TRIDENT", item -> false);
    public static final EnchantmentCategory BREAKABLE = new EnchantmentCategory("BREAKABLE", Item::m_41465_);
    public static final EnchantmentCategory BOW = new EnchantmentCategory("BOW", item -> false);
    public static final EnchantmentCategory WEARABLE = new EnchantmentCategory("WEARABLE", item -> false);
    public static final EnchantmentCategory CROSSBOW = new EnchantmentCategory("CROSSBOW", item -> false);
    /**
     * Only depletable items fit here, while the game also accepts items marked vanishable.
     */
    public static final EnchantmentCategory VANISHABLE = new EnchantmentCategory("VANISHABLE", Item::m_41465_);

    private final String name;
    private final Predicate<Item> delegate;

    private EnchantmentCategory(String name, Predicate<Item> delegate) {
        this.name = name;
        this.delegate = delegate;
        VALUES.add(this);
    }

    // Forge: create a new category
    public static EnchantmentCategory create(String name, Predicate<Item> delegate) {
        return new EnchantmentCategory(name, delegate);
    }

    public static EnchantmentCategory[] values() {
        return VALUES.toArray(new EnchantmentCategory[0]);
    }

    public String name() {
        return name;
    }

    // canEnchant
    public boolean m_7454_(Item item) {
        return delegate.test(item);
    }

    @Override
    public String toString() {
        return name;
    }
}
