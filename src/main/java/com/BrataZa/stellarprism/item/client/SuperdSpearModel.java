/*
 * Maps the SuperdSpear item to its GeckoLib geometry and texture, both in the stellarprism
 * namespace. No animation file is named, because getAnimationResource returns null. The namespace
 * and path resolve under the assets/stellarprism folder of the resources.
 */
package com.BrataZa.stellarprism.item.client;

import com.BrataZa.stellarprism.item.weapons.SuperdSpear;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class SuperdSpearModel extends AnimatedGeoModel<SuperdSpear> {

        @Override
        public ResourceLocation getModelResource(SuperdSpear object) {
            return new ResourceLocation("stellarprism", "geo/items/superd_spear.geo.json");
        }
        @Override
        public ResourceLocation getTextureResource(SuperdSpear object) {
            return new ResourceLocation("stellarprism", "textures/item/superd_spear.png");
        }
        @Override
        public ResourceLocation getAnimationResource(SuperdSpear animatable) {
            return null;
    }
}
