// Stand-in for GeckoLib 3 AnimationFactory: one AnimationData per animatable, whose controllers it registers on first use.
package software.bernie.geckolib3.core.manager;

import software.bernie.geckolib3.core.IAnimatable;

public class AnimationFactory {
    private final IAnimatable animatable;
    private AnimationData data;

    public AnimationFactory(IAnimatable animatable) {
        this.animatable = animatable;
    }

    public AnimationData getOrCreateAnimationData(int uniqueId) {
        if (data == null) {
            data = new AnimationData();
            animatable.registerControllers(data);
        }
        return data;
    }

    public AnimationData getOrCreateAnimationData() {
        return getOrCreateAnimationData(0);
    }
}
