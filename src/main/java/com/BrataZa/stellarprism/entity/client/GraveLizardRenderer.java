/*
 * Draws the grave lizard through GeckoLib, pairing the entity with a GraveLizardModel created in
 * the constructor. The texture path here repeats the one in GraveLizardModel, so the two must be
 * changed together or the model and renderer will name different files.
 */
package com.BrataZa.stellarprism.entity.client;

import com.BrataZa.stellarprism.entity.custom.GraveLizardEnitiy;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class GraveLizardRenderer extends GeoEntityRenderer<GraveLizardEnitiy> {

    public GraveLizardRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new GraveLizardModel());
        // Set right after the parent is built with the model, before any rendering happens.
        this.f_114477_ = 1f;
    }

    @Override
    public ResourceLocation getTextureLocation(GraveLizardEnitiy instance) {
        return new ResourceLocation("stellarprism", "textures/entities/grave_lizard.png");
    }

    @Override
    public RenderType getRenderType(GraveLizardEnitiy animatable, float partialTicks, PoseStack stack, @Nullable MultiBufferSource renderTypeBuffer, @Nullable VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
        // Passes every argument through, so the result is whatever the parent picks for the
        // texture it is given.
        return super.getRenderType(animatable, partialTicks, stack, renderTypeBuffer, vertexBuilder, packedLightIn, textureLocation);
    }

    /**
     * Casts any Entity to GraveLizardEnitiy before delegating to getTextureLocation, so passing
     * another entity type throws ClassCastException.
     */
    public ResourceLocation m_5478_(Entity instance) {
        return this.getTextureLocation((GraveLizardEnitiy)instance);
    }

}
