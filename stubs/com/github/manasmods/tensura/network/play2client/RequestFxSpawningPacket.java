// Stand-in for Tensura RequestFxSpawningPacket: asks clients to play an effect at an entity (data only here).
package com.github.manasmods.tensura.network.play2client;

import net.minecraft.resources.ResourceLocation;

public record RequestFxSpawningPacket(ResourceLocation fx, int entityId, double x, double y, double z, boolean relative) {
}
