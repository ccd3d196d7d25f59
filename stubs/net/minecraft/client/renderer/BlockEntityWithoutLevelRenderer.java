// Stand-in for Minecraft 1.19.2 BlockEntityWithoutLevelRenderer: the item-renderer base (draws nothing).
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {
    public BlockEntityWithoutLevelRenderer() {}
}
