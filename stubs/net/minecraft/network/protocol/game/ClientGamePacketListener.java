// Stand-in for Minecraft 1.19.2 ClientGamePacketListener: the client side of play packets.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
