// Stand-in for Minecraft 1.19.2 BlockPos: an integer block position with neighbour arithmetic.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    // ZERO
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public BlockPos(double x, double y, double z) { super(x, y, z); }

    public BlockPos(Position p) { this(p.m_7096_(), p.m_7098_(), p.m_7094_()); }

    public BlockPos(Vec3i v) { this(v.m_123341_(), v.m_123342_(), v.m_123343_()); }

    // offset(int,int,int)
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    // above
    public BlockPos m_7494_() { return m_6630_(1); }
    // above(n)
    public BlockPos m_6630_(int n) { return m_7918_(0, n, 0); }
    // below
    public BlockPos m_7495_() { return m_6625_(1); }
    // below(n)
    public BlockPos m_6625_(int n) { return m_7918_(0, -n, 0); }

    // relative(Direction)
    public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); }
    // relative(Direction, n)
    public BlockPos m_5484_(Direction d, int n) { return m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n); }

    // immutable
    public BlockPos m_7949_() { return this; }

    // Stand-in for BlockPos.MutableBlockPos: a BlockPos whose coordinates can be set.
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { this(0, 0, 0); }

        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        public MutableBlockPos(double x, double y, double z) { super(x, y, z); }

        // set(int,int,int)
        public MutableBlockPos m_122178_(int x, int y, int z) {
            m_142451_(x); m_142448_(y); m_142443_(z);
            return this;
        }

        // set(double,double,double)
        public MutableBlockPos m_122169_(double x, double y, double z) {
            return m_122178_((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        }

        // immutable: a plain copy
        @Override public BlockPos m_7949_() { return new BlockPos(m_123341_(), m_123342_(), m_123343_()); }

        // offset on a mutable position gives a new immutable one
        @Override public BlockPos m_7918_(int dx, int dy, int dz) {
            return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
        }
    }
}
