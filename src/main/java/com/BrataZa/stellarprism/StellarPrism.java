/*
 * Mod entry point that the loader constructs. It takes the mod event bus from the loading context,
 * passes it to the content registry and the menu types, then registers the COMMON config spec.
 */
package com.BrataZa.stellarprism;

import com.BrataZa.stellarprism.config.StellarSkillConfig;
import com.BrataZa.stellarprism.menu.StellarMenuTypes;
import com.BrataZa.stellarprism.registry.StellarRegistry;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("stellarprism")
public class StellarPrism {
    public StellarPrism() {
        // Read inside the constructor, while the loading context holds this mod's bus, so the
        // deferred registers attach before any RegisterEvent is posted.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        StellarRegistry.register(modEventBus);
        StellarMenuTypes.init(modEventBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, StellarSkillConfig.SPEC);
    }
}
