// Stand-in for Forge 1.19.2's TierSortingRegistry: keeps the named tiers with the tiers they sort after and before.
package net.minecraftforge.common;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Tier;

public class TierSortingRegistry {
    public record Entry(Tier tier, List<Object> after, List<Object> before) { }

    private static final Map<ResourceLocation, Entry> TIERS = new LinkedHashMap<>();

    public static synchronized Tier registerTier(Tier tier, ResourceLocation name, List<Object> after, List<Object> before) {
        if (TIERS.containsKey(name)) throw new IllegalStateException("Duplicate tier name " + name);
        TIERS.put(name, new Entry(tier, List.copyOf(after), List.copyOf(before)));
        return tier;
    }

}
