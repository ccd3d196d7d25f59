/*
 * Empty class subscribed to Forge's game event bus under modid stellarprism; it handles no events.
 */
package com.BrataZa.stellarprism.commands;

import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stellarprism", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StellarCommands {

}
