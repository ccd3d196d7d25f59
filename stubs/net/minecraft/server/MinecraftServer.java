// Stand-in for Minecraft 1.19.2's MinecraftServer: holds the server levels by dimension, the player list and loot tables.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTables;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final LootTables lootTables = new LootTables();
    private int tickCount;

    // Stand-in constructor: a server with no levels yet (each ServerLevel made for it adds itself).
    public MinecraftServer() {
    }

    // Stand-in: called by the ServerLevel constructor.
    public void standInAddLevel(ServerLevel level) {
        levels.put(level.m_46472_(), level);
    }

    // getLevel(dimension): null when the server has no level of that dimension
    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    // getAllLevels
    public Iterable<ServerLevel> m_129785_() {
        return new ArrayList<>(levels.values());
    }

    // getPlayerList
    public PlayerList m_6846_() {
        return playerList;
    }

    // getLootTables
    public LootTables m_129898_() {
        return lootTables;
    }

}
