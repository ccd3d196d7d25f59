// Stand-in for Minecraft 1.19.2 CompoundTag: a string-keyed NBT map that really stores typed values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags;

    public CompoundTag() { this(new LinkedHashMap<>()); }

    protected CompoundTag(Map<String, Tag> tags) { this.tags = tags; }

    // getAllKeys
    public Set<String> m_128431_() { return tags.keySet(); }

    // isEmpty
    public boolean m_128456_() { return tags.isEmpty(); }

    // put: stores the tag, returns the previous one
    public Tag m_128365_(String key, Tag tag) {
        if (tag == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return tags.put(key, tag);
    }

    // putShort
    public void m_128376_(String key, short v) { tags.put(key, ShortTag.m_129258_(v)); }
    // putInt
    public void m_128405_(String key, int v) { tags.put(key, IntTag.m_128679_(v)); }
    // putLong
    public void m_128356_(String key, long v) { tags.put(key, LongTag.m_128882_(v)); }
    // putFloat
    public void m_128350_(String key, float v) { tags.put(key, FloatTag.m_128566_(v)); }
    // putDouble
    public void m_128347_(String key, double v) { tags.put(key, DoubleTag.m_128500_(v)); }
    // putString
    public void m_128359_(String key, String v) { tags.put(key, StringTag.m_129297_(v)); }
    // putBoolean
    public void m_128379_(String key, boolean v) { tags.put(key, ByteTag.m_128273_(v)); }
    // putUUID
    public void m_128362_(String key, UUID id) { tags.put(key, NbtUtils.m_129226_(id)); }

    // getUUID (throws when absent, as the game does)
    public UUID m_128342_(String key) { return NbtUtils.m_129233_(tags.get(key)); }

    // get
    public Tag m_128423_(String key) { return tags.get(key); }

    // getTagType: the type id of the value, 0 when absent
    public byte m_128435_(String key) {
        Tag t = tags.get(key);
        return t == null ? TAG_END : t.m_7060_();
    }

    // contains(key)
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    // contains(key, type): 99 matches any number
    public boolean m_128425_(String key, int type) {
        int t = m_128435_(key);
        if (t == type) return true;
        if (type != TAG_ANY_NUMERIC) return false;
        return t >= TAG_BYTE && t <= TAG_DOUBLE;
    }

    private NumericTag number(String key) {
        return tags.get(key) instanceof NumericTag n ? n : null;
    }

    // getByte
    public byte m_128445_(String key) { NumericTag n = number(key); return n == null ? 0 : n.m_7063_(); }
    // getInt
    public int m_128451_(String key) { NumericTag n = number(key); return n == null ? 0 : n.m_7047_(); }
    // getLong
    public long m_128454_(String key) { NumericTag n = number(key); return n == null ? 0L : n.m_7046_(); }
    // getFloat
    public float m_128457_(String key) { NumericTag n = number(key); return n == null ? 0.0F : n.m_7057_(); }
    // getDouble
    public double m_128459_(String key) { NumericTag n = number(key); return n == null ? 0.0 : n.m_7061_(); }
    // getBoolean
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }

    // getString: "" when absent or not a string
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    // getCompound: the stored compound (live), or a new empty one that is not stored
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    // getList(key, elementType): the stored list (live) when its elements have that type (or it is empty), else a new empty list
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == elementType)) return l;
        return new ListTag();
    }

    // remove
    public void m_128473_(String key) { tags.remove(key); }

    // merge: copies every entry of the other tag into this one (compounds merged recursively)
    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            Tag v = e.getValue();
            if (v instanceof CompoundTag oc && tags.get(e.getKey()) instanceof CompoundTag mine) mine.m_128391_(oc);
            else tags.put(e.getKey(), v.m_6426_());
        }
        return this;
    }

    @Override public byte m_7060_() { return TAG_COMPOUND; } // getId

    // copy: a deep copy
    @Override public CompoundTag m_6426_() {
        Map<String, Tag> copy = new LinkedHashMap<>();
        tags.forEach((k, v) -> copy.put(k, v.m_6426_()));
        return new CompoundTag(copy);
    }

    @Override public String m_7916_() { return toString(); } // getAsString

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
