// Stand-in for Minecraft 1.19.2 RandomSource: random numbers backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    // create: a new generator; seeded from the stand-in seed source when one is set (see seedCreated)
    static RandomSource m_216327_() {
        Random seeds = JavaRandomSource.seedSource;
        return seeds != null ? new JavaRandomSource(seeds.nextLong()) : new JavaRandomSource(new Random().nextLong());
    }

    // Stand-in hook for repeatable runs: every later create() takes its seed from a generator with this seed
    // (null goes back to unseeded generators).
    static void seedCreated(Long seed) {
        JavaRandomSource.seedSource = seed == null ? null : new Random(seed);
    }

    // setSeed
    void m_188584_(long seed);
    // nextInt()
    int m_188502_();
    // nextInt(bound)
    int m_188503_(int bound);
    // nextLong
    long m_188505_();
    // nextBoolean
    boolean m_188499_();
    // nextFloat
    float m_188501_();
    // nextDouble
    double m_188500_();
    // nextGaussian
    double m_188583_();

    // triangle: mode +- deviation, peaked at mode
    default double m_216328_(double mode, double deviation) { return mode + deviation * (m_188500_() - m_188500_()); }

    // Stand-in implementation over java.util.Random.
    final class JavaRandomSource implements RandomSource {
        static Random seedSource;
        private final Random random;

        JavaRandomSource(long seed) { this.random = new Random(seed); }

        @Override public void m_188584_(long seed) { random.setSeed(seed); } // setSeed
        @Override public int m_188502_() { return random.nextInt(); } // nextInt
        @Override public int m_188503_(int bound) { return random.nextInt(bound); } // nextInt
        @Override public long m_188505_() { return random.nextLong(); } // nextLong
        @Override public boolean m_188499_() { return random.nextBoolean(); } // nextBoolean
        @Override public float m_188501_() { return random.nextFloat(); } // nextFloat
        @Override public double m_188500_() { return random.nextDouble(); } // nextDouble
        @Override public double m_188583_() { return random.nextGaussian(); } // nextGaussian
    }
}
