/*
 * Registers the AFO menu type in a deferred register under the stellarprism namespace. init must
 * be handed the mod event bus, or the type is never registered.
 */
package com.BrataZa.stellarprism.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class StellarMenuTypes {
    public static void init(IEventBus modEventBus) {
        registry.register(modEventBus);
    }

    private static final DeferredRegister<MenuType<?>> registry = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "stellarprism");

    /**
     * IForgeMenuType.create binds the FriendlyByteBuf constructor of AFOMenu. registry must stay
     * declared above this field, because static fields initialise in textual order and registry
     * would otherwise still be null here.
     */
    public static final RegistryObject<MenuType<AFOMenu>> AFO_MENU = registry.register("afo_menu", () -> IForgeMenuType.create(AFOMenu::new));



}
