// Stand-in for Minecraft 1.19.2 ClientLevel: the client's copy of a level (only named in particle signatures here).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    // stand-in constructor: a client-side overworld
    public ClientLevel() { super(Level.f_46428_, true); }
}
