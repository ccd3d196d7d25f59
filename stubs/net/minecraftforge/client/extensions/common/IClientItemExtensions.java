// Stand-in for Forge 1.19.2's IClientItemExtensions: client rendering hooks an item supplies (nothing is rendered here).
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() { };

    /** The extensions the item gave in initializeClient, else DEFAULT (as Forge's of(Item)). */
    static IClientItemExtensions of(net.minecraft.world.item.Item item) {
        IClientItemExtensions given = item.getRenderPropertiesInternal();
        return given != null ? given : DEFAULT;
    }

    /** The item's own renderer; none by default. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
