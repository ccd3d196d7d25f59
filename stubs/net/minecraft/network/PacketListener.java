// Stand-in for Minecraft 1.19.2 PacketListener: a receiver of packets (nothing is sent here).
package net.minecraft.network;

public interface PacketListener {
}
