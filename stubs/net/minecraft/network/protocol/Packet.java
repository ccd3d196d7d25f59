// Stand-in for Minecraft 1.19.2 Packet: a network packet (sending does nothing here).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
