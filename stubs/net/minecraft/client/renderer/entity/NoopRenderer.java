// Stand-in for Minecraft 1.19.2 NoopRenderer: a renderer that draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class NoopRenderer<T extends Entity> extends EntityRenderer<T> {
    public NoopRenderer(EntityRendererProvider.Context context) { super(context); }

    // getTextureLocation: the missing texture
    @Override public ResourceLocation m_5478_(Entity entity) { return new ResourceLocation("minecraft", "textures/atlas/blocks.png"); }
}
