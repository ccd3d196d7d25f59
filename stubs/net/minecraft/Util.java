// Stand-in for Minecraft 1.19.2 Util: small shared helpers.
package net.minecraft;

import java.util.List;
import net.minecraft.util.RandomSource;

public final class Util {
    private Util() {}

    // getRandom(array, random)
    public static <T> T m_214670_(T[] values, RandomSource random) { return values[random.m_188503_(values.length)]; }

    // getRandom(list, random)
    public static <T> T m_214621_(List<T> values, RandomSource random) { return values.get(random.m_188503_(values.size())); }

    // getMillis
    public static long m_137550_() { return System.nanoTime() / 1000000L; }

    // make: applies the initializer to the object and returns it
    public static <T> T m_137469_(T object, java.util.function.Consumer<T> init) { init.accept(object); return object; }
}
