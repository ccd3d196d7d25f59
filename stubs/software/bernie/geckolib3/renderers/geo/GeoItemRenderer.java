// Stand-in for GeckoLib 3 GeoItemRenderer: an item renderer holding its model; draws nothing.
package software.bernie.geckolib3.renderers.geo;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.model.AnimatedGeoModel;

/**
 * No renderByItem override here, so items draw nothing, unlike GeckoLib.
 */
public class GeoItemRenderer<T extends IAnimatable> extends BlockEntityWithoutLevelRenderer {
    protected AnimatedGeoModel<T> modelProvider;

    public GeoItemRenderer(AnimatedGeoModel<T> modelProvider) {
        this.modelProvider = modelProvider;
    }

    public AnimatedGeoModel<T> getGeoModelProvider() {
        return modelProvider;
    }
}
