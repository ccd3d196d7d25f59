// Stand-in for Tensura's JumpPowerHelper: turns a jump multiplier into a jump power.
package com.github.manasmods.tensura.util;

public class JumpPowerHelper {
    /** The default player's jump power (a jump of about 1.25 blocks). */
    public static final double PLAYER_JUMP_POWER = 0.42;

    /** The jump power of a player whose jump is `multiplier` times the default player's (1.0 = default). */
    public static double defaultPlayer(double multiplier) {
        return PLAYER_JUMP_POWER * multiplier;
    }
}
