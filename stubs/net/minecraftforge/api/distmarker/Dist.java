// Stand-in for Forge 1.19.2's Dist: the physical side (client or dedicated server).
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

}
