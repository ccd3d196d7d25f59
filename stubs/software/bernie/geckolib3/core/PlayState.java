// Stand-in for GeckoLib 3 PlayState: what a predicate returns (keep playing or stop).
package software.bernie.geckolib3.core;

public enum PlayState {
    CONTINUE, STOP
}
