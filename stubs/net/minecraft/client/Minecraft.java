// Stand-in for Minecraft 1.19.2 Minecraft: the client singleton (game renderer and the local player, if any).
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    // gameRenderer
    public final GameRenderer f_91063_ = new GameRenderer();
    // player: the client's own player (null until a stand-in sets it)
    public LocalPlayer f_91074_;

    protected Minecraft() {}

    // getInstance
    public static Minecraft m_91087_() { return INSTANCE; }
}
