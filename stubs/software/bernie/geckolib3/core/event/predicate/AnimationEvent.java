// Stand-in for GeckoLib 3 AnimationEvent: what a controller's predicate sees (the controller, moving or not).
package software.bernie.geckolib3.core.event.predicate;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.controller.AnimationController;

public class AnimationEvent<T extends IAnimatable> {
    private final T animatable;
    /**
     * These three values are stored but, unlike GeckoLib, this stub gives no getters for them.
     */
    private final float limbSwing;
    private final float limbSwingAmount;
    private final float partialTick;
    private final boolean isMoving;
    private final AnimationController<T> controller;

    public AnimationEvent(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving, AnimationController<T> controller) {
        this.animatable = animatable;
        this.limbSwing = limbSwing;
        this.limbSwingAmount = limbSwingAmount;
        this.partialTick = partialTick;
        this.isMoving = isMoving;
        this.controller = controller;
    }

    public AnimationController<T> getController() {
        return controller;
    }

    public boolean isMoving() {
        return isMoving;
    }

    public T getAnimatable() {
        return animatable;
    }

}
