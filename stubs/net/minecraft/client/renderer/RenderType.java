// Stand-in for Minecraft 1.19.2 RenderType: a named render state (appears only in renderer signatures).
package net.minecraft.client.renderer;

public class RenderType {
    private final String name;

    protected RenderType(String name) { this.name = name; }

    @Override public String toString() { return "RenderType[" + name + "]"; }
}
