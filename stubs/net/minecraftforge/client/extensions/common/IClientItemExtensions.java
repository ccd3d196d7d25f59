// Stand-in for Forge 1.19.2's IClientItemExtensions: client rendering hooks an item supplies (nothing is rendered here).
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    /** The item's own renderer; none by default. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
