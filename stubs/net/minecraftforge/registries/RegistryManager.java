// Stand-in for Forge 1.19.2's RegistryManager: one ForgeRegistry per registry key, kept in creation order, and which
// registries have had their RegisterEvent posted.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryManager {
    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();
    private static final Set<ResourceLocation> POSTED = new HashSet<>();

    /** The registry for this key, created on first request. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> getOrCreate(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(key.m_135782_(),
                id -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key));
    }

    /** The registry with this name, or null. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> get(ResourceLocation registryName) {
        return (ForgeRegistry<V>) REGISTRIES.get(registryName);
    }

    /** Every registry, in creation order. */
    public static synchronized List<ForgeRegistry<?>> all() {
        return new ArrayList<>(REGISTRIES.values());
    }

    /** Stand-in: the loader marks a registry once its RegisterEvent is being posted. */
    public static synchronized void markPosted(ResourceKey<? extends Registry<?>> key) {
        POSTED.add(key.m_135782_());
    }

    public static synchronized boolean isPosted(ResourceKey<? extends Registry<?>> key) {
        return POSTED.contains(key.m_135782_());
    }
}
