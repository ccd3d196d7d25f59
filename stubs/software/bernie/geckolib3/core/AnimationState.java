// Stand-in for GeckoLib 3 AnimationState: the state of a controller.
package software.bernie.geckolib3.core;

public enum AnimationState {
    Running, Transitioning, Stopped
}
