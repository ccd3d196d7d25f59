// Stand-in for Minecraft 1.19.2's LootTables: loot tables by id (put in by tests/example; unknown ids give the empty table).
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class LootTables {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    // get: the table, or the empty one
    public LootTable m_79217_(ResourceLocation id) {
        return tables.getOrDefault(id, LootTable.f_79105_);
    }

    // Stand-in: sets the table of an id.
    public void standInPut(ResourceLocation id, LootTable table) {
        tables.put(id, table);
    }
}
