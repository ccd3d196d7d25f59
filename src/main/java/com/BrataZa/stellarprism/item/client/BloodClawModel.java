/*
 * Supplies GeckoLib with the geometry and texture locations for the BloodClaws item, both under
 * the stellarprism namespace. Returning null from getAnimationResource means no animation file is
 * named, so the model is drawn without animations.
 */
package com.BrataZa.stellarprism.item.client;

import com.BrataZa.stellarprism.item.weapons.BloodClaws;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class BloodClawModel extends AnimatedGeoModel<BloodClaws> {

    @Override
    public ResourceLocation getModelResource(BloodClaws object) {
        return new ResourceLocation("stellarprism", "geo/items/blood_claw.geo.json");
    }
    @Override
    public ResourceLocation getTextureResource(BloodClaws object) {
        return new ResourceLocation("stellarprism", "textures/item/blood_claw.png");
    }
    @Override
    public ResourceLocation getAnimationResource(BloodClaws animatable) {
        return null;
    }
}
