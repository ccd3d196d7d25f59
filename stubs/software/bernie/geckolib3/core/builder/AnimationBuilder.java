// Stand-in for GeckoLib 3 AnimationBuilder: an ordered list of (animation name, loop type).
package software.bernie.geckolib3.core.builder;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    public record RawAnimation(String animationName, ILoopType loopType) {
    }

    /**
     * This stub gives no getter for this list, unlike GeckoLib.
     */
    private final List<RawAnimation> animations = new ArrayList<>();

    public AnimationBuilder addAnimation(String name, ILoopType loopType) {
        animations.add(new RawAnimation(name, loopType));
        return this;
    }

    public AnimationBuilder addAnimation(String name) {
        return addAnimation(name, ILoopType.EDefaultLoopTypes.PLAY_ONCE);
    }

}
