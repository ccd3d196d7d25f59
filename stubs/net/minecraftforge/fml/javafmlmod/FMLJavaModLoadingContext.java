// Stand-in for Forge 1.19.2's FMLJavaModLoadingContext: hands the mod its mod event bus (one bus, set by the loader).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private IEventBus modEventBus;

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    /** The mod bus; created on first use when the loader has not set one. */
    public synchronized IEventBus getModEventBus() {
        if (modEventBus == null) modEventBus = new EventBus("mod");
        return modEventBus;
    }

    /** Stand-in: the loader (the example) sets the bus it posts mod-bus events on. */
    public synchronized void setModEventBus(IEventBus bus) {
        this.modEventBus = bus;
    }
}
