/*
 * Supplies the three GeckoLib resource paths for the grave lizard, all in the stellarprism
 * namespace: geometry, texture and animation JSON. Each method returns a fixed path and ignores
 * its argument.
 */
package com.BrataZa.stellarprism.entity.client;

import com.BrataZa.stellarprism.entity.custom.GraveLizardEnitiy;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class GraveLizardModel extends AnimatedGeoModel<GraveLizardEnitiy> {
    @Override
    public ResourceLocation getModelResource(GraveLizardEnitiy object) {
        return new ResourceLocation("stellarprism", "geo/grave_lizard.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GraveLizardEnitiy object) {
        return new ResourceLocation("stellarprism", "textures/entities/grave_lizard.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GraveLizardEnitiy animatable) {
        // Every animation name set by the entity's two controllers must exist in this file.
        return new ResourceLocation("stellarprism", "animations/grave_lizard.animation.json");
    }
}
