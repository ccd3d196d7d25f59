// Stand-in for Minecraft 1.19.2's ServerPlayer: a player on the server side with a ServerStatsCounter.
package net.minecraft.server.level;

import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** Stand-in constructor: a server player with the given name in the level. */
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    protected StatsCounter createStatsCounter() { return new ServerStatsCounter(); }

    public ServerStatsCounter m_8951_() { return (ServerStatsCounter) getStatsCounter(); } // getStats

    @Override
    public ServerLevel m_9236_() { return (ServerLevel) f_19853_; } // getLevel

}
