// Stand-in for Forge 1.19.2's FMLCommonSetupEvent: mod-bus event posted once after registration, on both sides.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
