// Stand-in for Minecraft 1.19.2 SpriteSet: the sprites of a particle type (no textures exist here).
package net.minecraft.client.particle;

public interface SpriteSet {
}
