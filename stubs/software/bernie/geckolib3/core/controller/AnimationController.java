// Stand-in for GeckoLib 3 AnimationController: keeps its name, predicate and the animation last set; no playback.
package software.bernie.geckolib3.core.controller;

import software.bernie.geckolib3.core.AnimationState;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.IAnimationPredicate;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;

public class AnimationController<T extends IAnimatable> {
    private final T animatable;
    private final String name;
    private final float transitionLengthTicks;
    private final IAnimationPredicate<T> predicate;
    private AnimationBuilder currentAnimation;
    private AnimationState animationState = AnimationState.Stopped;
    private boolean needsReload;

    public AnimationController(T animatable, String name, float transitionLengthTicks, IAnimationPredicate<T> predicate) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLengthTicks = transitionLengthTicks;
        this.predicate = predicate;
    }

    public void setAnimation(AnimationBuilder builder) {
        // In this stub a new builder, compared by identity, or a pending reload only sets the
        // state to Running; GeckoLib loads the builder's animations into a queue and plays them.
        if (builder != currentAnimation || needsReload) {
            animationState = AnimationState.Running;
        }
        this.currentAnimation = builder;
        this.needsReload = false;
    }

    public void markNeedsReload() {
        this.needsReload = true;
    }

    public AnimationState getAnimationState() {
        return animationState;
    }

    /** Stand-in: a one-shot animation finished (nothing plays here, so tests call it). */
    public void stop() {
        animationState = AnimationState.Stopped;
    }

    public String getName() {
        return name;
    }

    public T getAnimatable() {
        return animatable;
    }

}
