// Stand-in for Minecraft 1.19.2's EnchantmentHelper: reads and writes the Enchantments list of a stack's tag, runs post-attack/hurt hooks.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    // storeEnchantment
    public static CompoundTag m_182443_(@Nullable ResourceLocation id, int level) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", String.valueOf(id));
        tag.m_128376_("lvl", (short) level);
        return tag;
    }

    // getEnchantmentId(Enchantment)
    @Nullable
    public static ResourceLocation m_182432_(Enchantment enchantment) {
        return Enchantment.standInKey(enchantment);
    }

    // getEnchantmentId(CompoundTag)
    @Nullable
    public static ResourceLocation m_182446_(CompoundTag tag) {
        return ResourceLocation.m_135820_(tag.m_128461_("id"));
    }

    // getEnchantmentLevel(CompoundTag)
    public static int m_182438_(CompoundTag tag) {
        return Math.max(0, Math.min(255, tag.m_128451_("lvl")));
    }

    // getItemEnchantmentLevel (Forge: getTagEnchantmentLevel)
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_()) {
            return 0;
        }
        ResourceLocation id = m_182432_(enchantment);
        ListTag list = stack.m_41785_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            ResourceLocation entryId = m_182446_(entry);
            if (entryId != null && entryId.equals(id)) {
                return m_182438_(entry);
            }
        }
        return 0;
    }

    // getEnchantments: enchantment -> level, in stored order
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        // An enchanted book's stored enchantments are not read here, unlike the game.
        ListTag list = stack.m_41785_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            ResourceLocation id = m_182446_(entry);
            Enchantment enchantment = id == null ? null : Enchantment.standInByKey(id);
            if (enchantment != null) {
                map.put(enchantment, m_182438_(entry));
            }
        }
        return map;
    }

    // setEnchantments: replaces the stack's Enchantments list (removed when the map is empty)
    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        ListTag list = new ListTag();
        for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
            if (entry.getKey() != null) {
                list.add(m_182443_(m_182432_(entry.getKey()), entry.getValue()));
            }
        }
        if (list.isEmpty()) {
            stack.m_41749_("Enchantments");
        } else {
            // Enchanted books get no special case here; the game stores their list elsewhere.
            stack.m_41784_().m_128365_("Enchantments", list);
        }
    }

    // doPostHurtEffects: the victim's held enchantments react to the attacker
    public static void m_44823_(LivingEntity victim, @Nullable Entity attacker) {
        if (victim == null || attacker == null) {
            return;
        }
        // Only the two held stacks are visited and a null attacker skips everything, while the
        // game visits every equipped slot, armour included.
        for (ItemStack stack : new ItemStack[] {victim.m_21205_(), victim.m_21206_()}) {
            for (Map.Entry<Enchantment, Integer> e : m_44831_(stack).entrySet()) {
                e.getKey().m_7675_(victim, attacker, e.getValue());
            }
        }
    }

    // doPostDamageEffects: the attacker's main-hand enchantments react to the hit target
    public static void m_44896_(LivingEntity attacker, @Nullable Entity target) {
        if (attacker == null || target == null) {
            return;
        }
        // Only the main hand is visited, while the game visits all of the attacker's equipped
        // slots.
        for (Map.Entry<Enchantment, Integer> e : m_44831_(attacker.m_21205_()).entrySet()) {
            e.getKey().m_7677_(attacker, target, e.getValue());
        }
    }
}
