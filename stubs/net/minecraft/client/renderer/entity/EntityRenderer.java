// Stand-in for Minecraft 1.19.2 EntityRenderer: base of entity renderers; holds the shadow radius, draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    // shadowRadius
    protected float f_114477_;
    // shadowStrength
    protected float f_114478_ = 1.0F;

    protected EntityRenderer(EntityRendererProvider.Context context) {}

    // getTextureLocation. The parameter is the erased Entity (not T) so that the mod's renderer,
    // which declares m_5478_(Entity) on a GeckoLib subclass, overrides it; no texture by default.
    public ResourceLocation m_5478_(Entity entity) { return null; }
}
