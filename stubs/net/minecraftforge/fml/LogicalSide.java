// Stand-in for Forge 1.19.2's LogicalSide: which logical side (client or server) code runs on.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
