/*
 * Renders SuperdSpear items with GeckoLib, getting geometry and texture from a new
 * SuperdSpearModel.
 */
package com.BrataZa.stellarprism.item.client;

import com.BrataZa.stellarprism.item.weapons.SuperdSpear;

import software.bernie.geckolib3.renderers.geo.GeoItemRenderer;

public class SuperdSpearRenderer extends GeoItemRenderer<SuperdSpear> {
    public SuperdSpearRenderer() {
        super(new SuperdSpearModel());
    }
}
