// Stand-in for Forge 1.19.2's FMLClientSetupEvent: mod-bus event posted once after common setup, on the client.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
