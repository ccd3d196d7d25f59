// Stand-in for Forge 1.19.2's ModLoadingContext: the active mod's namespace and the configs mods register.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private String activeNamespace = "minecraft";

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** The mod id of the mod being loaded (set by the loader; "minecraft" when none). */
    public String getActiveNamespace() {
        return activeNamespace;
    }

    /** Stand-in: the loader (the example) sets the active mod id while it runs that mod's code. */
    public void setActiveNamespace(String modId) {
        this.activeNamespace = modId;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        registerConfig(new ModConfig(type, spec, activeNamespace));
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        registerConfig(new ModConfig(type, spec, activeNamespace, fileName));
    }

    private synchronized void registerConfig(ModConfig config) {
        for (ModConfig c : configs) {
            if (c.getSpec() == config.getSpec()) return; // the same spec twice is kept once
        }
        config.getSpec().setRegistered(config);
        configs.add(config);
    }

    /** Stand-in: every config registered so far, in registration order. */
    public synchronized List<ModConfig> getConfigs() {
        return List.copyOf(configs);
    }
}
