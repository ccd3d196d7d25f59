// Stand-in for Minecraft 1.19.2 NumericTag: a number tag readable as any numeric type.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    // getAsNumber
    public abstract Number m_8103_();

    // getAsLong
    public long m_7046_() { return m_8103_().longValue(); }
    // getAsInt
    public int m_7047_() { return m_8103_().intValue(); }
    // getAsFloat
    public float m_7057_() { return m_8103_().floatValue(); }
    // getAsDouble
    public double m_7061_() { return m_8103_().doubleValue(); }
    // getAsByte
    public byte m_7063_() { return m_8103_().byteValue(); }

    @Override public String m_7916_() { return String.valueOf(m_8103_()); } // getAsString
    @Override public String toString() { return m_7916_(); }
    @Override public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).m_8103_().equals(m_8103_());
    }
    @Override public int hashCode() { return m_8103_().hashCode(); }
}
