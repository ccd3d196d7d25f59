// Stand-in for Minecraft 1.19.2 MultiBufferSource: a render buffer source (appears only in renderer signatures).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
