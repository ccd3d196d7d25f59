// Stand-in for Minecraft 1.19.2 EntityRendererProvider: a factory making an entity renderer from a context.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    // create
    EntityRenderer<T> m_174009_(Context context);

    // Stand-in for EntityRendererProvider.Context: what a renderer is built with (nothing is needed here).
    class Context {
        public Context() {}
    }
}
