// Stand-in for Minecraft 1.19.2 Util: small shared helpers.
package net.minecraft;

import java.util.List;
import net.minecraft.util.RandomSource;

public final class Util {
    private Util() {}

    // getRandom(array, random)
    public static <T> T m_214670_(T[] values, RandomSource random) { return values[random.m_188503_(values.length)]; }

}
