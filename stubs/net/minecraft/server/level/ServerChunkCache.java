// Stand-in for Minecraft 1.19.2's ServerChunkCache: only the packet broadcasts, which are kept in a list.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
    private final ServerLevel level;
    // Stand-in: the packets broadcast about entities, in order.
    public final List<Packet<?>> broadcastPackets = new ArrayList<>();

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    // broadcastAndSend (to trackers and the entity itself)
    public void m_8394_(Entity entity, Packet<?> packet) {
        broadcastPackets.add(packet);
    }

    public ServerLevel standInLevel() {
        return level;
    }
}
