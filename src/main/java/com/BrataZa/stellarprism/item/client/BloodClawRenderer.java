/*
 * Draws BloodClaws items through GeckoLib, using a new BloodClawModel for the geometry and
 * texture.
 */
package com.BrataZa.stellarprism.item.client;

import com.BrataZa.stellarprism.item.weapons.BloodClaws;

import software.bernie.geckolib3.renderers.geo.GeoItemRenderer;

public class BloodClawRenderer extends GeoItemRenderer<BloodClaws> {

    public BloodClawRenderer() {
        super(new BloodClawModel());
    }

}
