// Stand-in for Minecraft 1.19.2 FriendlyByteBuf: an in-memory byte buffer (no netty) with the game's typed read/write helpers.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;

/**
 * The bytes live in a growing array read from readerIndex up to writerIndex, with no netty buffer
 * underneath.
 */
public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    // stand-in constructor: an empty growable buffer (the game wraps a netty ByteBuf)
    public FriendlyByteBuf() {}

    private void ensure(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
    }

    private byte next() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex " + readerIndex + " exceeds writerIndex " + writerIndex);
        return data[readerIndex++];
    }

    public int readableBytes() { return writerIndex - readerIndex; }

    public FriendlyByteBuf writeByte(int v) { ensure(1); data[writerIndex++] = (byte) v; return this; }

    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return next() != 0; }

    public FriendlyByteBuf writeLong(long v) {
        for (int s = 56; s >= 0; s -= 8) writeByte((int) (v >>> s));
        return this;
    }
    public long readLong() {
        long v = 0;
        for (int i = 0; i < 8; i++) v = (v << 8) | (next() & 0xFFL);
        return v;
    }

    // writeVarInt
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & -128) != 0) { writeByte(v & 127 | 128); v >>>= 7; }
        return writeByte(v);
    }

    // readVarInt
    public int m_130242_() {
        int v = 0, shift = 0;
        byte b;
        do {
            b = next();
            v |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 128) != 0);
        return v;
    }

    // writeUtf
    public FriendlyByteBuf m_130070_(String s) {
        // Any string length is written in this stub, while the game's writeUtf throws past 32767
        // characters.
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        ensure(bytes.length);
        System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
        writerIndex += bytes.length;
        return this;
    }

    // readUtf
    public String m_130277_() {
        // Here only the bytes left in the buffer bound the length, while the game's readUtf also
        // rejects a length over its maximum.
        int n = m_130242_();
        if (n > readableBytes()) throw new IndexOutOfBoundsException("string longer than the buffer");
        String s = new String(data, readerIndex, n, StandardCharsets.UTF_8);
        readerIndex += n;
        return s;
    }

    // writeUUID
    public FriendlyByteBuf m_130077_(UUID id) {
        writeLong(id.getMostSignificantBits());
        return writeLong(id.getLeastSignificantBits());
    }

    // readUUID
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }

    // writeResourceLocation
    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }

    // readResourceLocation
    public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); }

    // writeCollection: the size, then each element through the writer
    public <T> void m_236828_(Collection<T> values, BiConsumer<FriendlyByteBuf, T> writer) {
        m_130130_(values.size());
        for (T v : values) writer.accept(this, v);
    }

    // readList: the size, then each element through the reader
    public <T> List<T> m_236845_(Function<FriendlyByteBuf, T> reader) {
        int n = m_130242_();
        List<T> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) list.add(reader.apply(this));
        return list;
    }
}
