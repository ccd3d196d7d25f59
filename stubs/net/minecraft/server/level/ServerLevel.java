// Stand-in for Minecraft 1.19.2's ServerLevel: a server-side Level belonging to a MinecraftServer; particles and packets do nothing.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    // Stand-in constructor: a plain server overworld on a new server of its own.
    public ServerLevel() {
        this(new MinecraftServer(), Level.f_46428_);
    }

    // Stand-in constructor: a server level of that dimension on the given server.
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        server.standInAddLevel(this);
    }

    // getServer
    @Override
    public MinecraftServer m_7654_() { // getServer
        return server;
    }

    // players: the server players in this level
    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : this.standInEntities()) {
            if (entity instanceof ServerPlayer player) {
                players.add(player);
            }
        }
        return players;
    }

    // getChunkSource
    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    // sendParticles: nothing is shown; returns the number of players it would be sent to
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        return this.m_6907_().size();
    }

}
