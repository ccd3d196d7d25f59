// Stand-in for Minecraft 1.19.2's LootTable: a list of entries (stack + chance, luck adds to the chance) rolled once per call.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    // EMPTY
    public static final LootTable f_79105_ = new LootTable();

    private final List<Entry> entries = new ArrayList<>();

    // Stand-in constructor: an empty table; add entries with standInAdd.
    public LootTable() {
    }

    // Stand-in: adds an entry dropped with the given chance (0..1) plus luck * bonusPerLuck.
    public LootTable standInAdd(ItemStack stack, float chance, float bonusPerLuck) {
        entries.add(new Entry(stack.m_41777_(), chance, bonusPerLuck));
        return this;
    }

    // Stand-in: adds an entry that always drops.
    public LootTable standInAdd(ItemStack stack) {
        return this.standInAdd(stack, 1.0F, 0.0F);
    }

    // getRandomItems: a copy of each entry whose roll succeeds
    public List<ItemStack> m_230922_(LootContext context) {
        List<ItemStack> drops = new ArrayList<>();
        for (Entry entry : entries) {
            float chance = entry.chance + context.m_78945_() * entry.bonusPerLuck;
            if (chance >= 1.0F || context.m_230907_().m_188501_() < chance) {
                drops.add(entry.stack.m_41777_());
            }
        }
        return drops;
    }

    private record Entry(ItemStack stack, float chance, float bonusPerLuck) {
    }
}
