// Stand-in for Minecraft 1.19.2's Level: holds entities (ticked by tickEntities) and a plain block map; sounds, particles, explosions do nothing.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level implements LevelAccessor {
    // OVERWORLD
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("overworld"));
    // NETHER
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("the_nether"));
    // END
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("the_end"));

    private static final int MIN_BUILD_HEIGHT = -64;
    private static final int HEIGHT = 384;

    // random
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    // isClientSide
    public final boolean f_46443_;

    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private long gameTime;
    private long dayTime;
    private Difficulty difficulty = Difficulty.NORMAL;
    // Stand-in: the hardcore flag the level data reports.
    public boolean standInHardcore;
    private final LevelData levelData = new LevelData() {
        @Override
        public boolean m_5466_() { // isHardcore
            return standInHardcore;
        }

        @Override
        public long m_6793_() { // getGameTime
            return gameTime;
        }

        @Override
        public long m_6792_() { // getDayTime
            return dayTime;
        }
    };

    // Stand-in constructor: a client-side overworld (what ClientLevel is).
    protected Level() {
        this(f_46428_, true);
    }

    // Stand-in constructor: a level of that dimension, client- or server-side.
    public Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    // ---- side, server, data ----

    // isClientSide
    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    // getServer: none for a plain level (ServerLevel has one)
    @Override
    @Nullable
    public MinecraftServer m_7654_() { // getServer
        return null;
    }

    // dimension
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    // getRandom
    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    // getLevelData
    public LevelData m_6106_() {
        return levelData;
    }

    // getWorldBorder
    public WorldBorder m_6857_() {
        return worldBorder;
    }

    // getGameTime
    public long m_46467_() {
        return gameTime;
    }

    // getMinBuildHeight
    public int m_141937_() {
        return MIN_BUILD_HEIGHT;
    }

    // getMaxBuildHeight
    public int m_151558_() {
        return MIN_BUILD_HEIGHT + HEIGHT;
    }

    // ---- ticking ----

    // Stand-in: one game tick. Game and day time advance, every entity not removed ticks once
    // (m_8119_), and removed entities are dropped afterwards.
    public void tickEntities() {
        gameTime++;
        dayTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_()) {
                entity.m_8119_();
            }
        }
        entities.removeIf(Entity::m_213877_);
    }

    // ---- entities ----

    // addFreshEntity: adds the entity (and makes this its level); false if removed or already here
    public boolean m_7967_(Entity entity) {
        if (entity == null || entity.m_213877_() || entities.contains(entity)) {
            return false;
        }
        entity.f_19853_ = this;
        entities.add(entity);
        return true;
    }

    // Stand-in: takes the entity out of this level's list, as the host does when it changes dimension.
    public void standInRemoveEntity(Entity entity) {
        entities.remove(entity);
    }

    // Stand-in: every entity in the level (a copy, in the order they were added).
    public List<Entity> standInEntities() {
        return new ArrayList<>(entities);
    }

    // getEntity(UUID) (ServerLevel in vanilla)
    @Nullable
    public Entity m_8791_(UUID uuid) {
        for (Entity entity : entities) {
            if (entity.m_20148_().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    // players
    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player) {
                players.add(player);
            }
        }
        return players;
    }

    // getEntitiesOfClass(Class, AABB, Predicate): entities of that class whose box meets the area
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : new ArrayList<>(entities)) {
            if (type.isInstance(entity) && entity.m_20191_().m_82381_(area)) {
                T cast = type.cast(entity);
                if (predicate.test(cast)) {
                    found.add(cast);
                }
            }
        }
        return found;
    }

    // getEntitiesOfClass(Class, AABB): every living-or-not entity of that class in the area
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return this.m_6443_(type, area, entity -> true);
    }

    // ---- blocks ----

    // getBlockState: air where nothing was set
    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos.m_7949_());
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    // setBlock(pos, state, flags)
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.m_7949_();
        if (key.m_123342_() < this.m_141937_() || key.m_123342_() >= this.m_151558_()) {
            return false;
        }
        if (state.m_60795_()) {
            return blocks.remove(key) != null;
        }
        BlockState old = blocks.put(key, state);
        return old != state;
    }

    // setBlockAndUpdate
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return this.m_7731_(pos, state, 3);
    }

    // getHeight(Heightmap.Types, x, z): one above the highest non-air block of the column, else the bottom
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = this.m_141937_();
        for (BlockPos pos : blocks.keySet()) {
            if (pos.m_123341_() == x && pos.m_123343_() == z) {
                top = Math.max(top, pos.m_123342_() + 1);
            }
        }
        return top;
    }

    // clip: walks the ray in small steps and stops at the first non-air block
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_();
        Vec3 to = context.m_45693_();
        Vec3 delta = to.m_82546_(from);
        double length = delta.m_82553_();
        int steps = Math.max(1, (int) Math.ceil(length / 0.05D));
        BlockPos previous = new BlockPos(from.f_82479_, from.f_82480_, from.f_82481_);
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = new BlockPos(point.f_82479_, point.f_82480_, point.f_82481_);
            if (!this.m_8055_(pos).m_60795_()) {
                return new BlockHitResult(i == 0 ? point : entryPoint(from, delta, pos, point), faceBetween(previous, pos, delta), pos, i == 0);
            }
            previous = pos;
        }
        return BlockHitResult.m_82426_(to, nearest(delta.f_82479_, delta.f_82480_, delta.f_82481_), new BlockPos(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    // Where the ray enters the block's unit box (slab method); the sampled point if it cannot tell.
    private static Vec3 entryPoint(Vec3 from, Vec3 delta, BlockPos pos, Vec3 fallback) {
        double tEnter = 0.0D;
        double tExit = 1.0D;
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {delta.f_82479_, delta.f_82480_, delta.f_82481_};
        double[] min = {pos.m_123341_(), pos.m_123342_(), pos.m_123343_()};
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(d[axis]) < 1.0E-9D) {
                if (o[axis] < min[axis] || o[axis] > min[axis] + 1.0D) {
                    return fallback;
                }
                continue;
            }
            double t1 = (min[axis] - o[axis]) / d[axis];
            double t2 = (min[axis] + 1.0D - o[axis]) / d[axis];
            tEnter = Math.max(tEnter, Math.min(t1, t2));
            tExit = Math.min(tExit, Math.max(t1, t2));
        }
        return tEnter <= tExit ? from.m_82549_(delta.m_82490_(tEnter)) : fallback;
    }

    // The face of the hit block the ray came through.
    private static Direction faceBetween(BlockPos previous, BlockPos hit, Vec3 delta) {
        int dx = previous.m_123341_() - hit.m_123341_();
        int dy = previous.m_123342_() - hit.m_123342_();
        int dz = previous.m_123343_() - hit.m_123343_();
        if (dx != 0) {
            return dx > 0 ? Direction.EAST : Direction.WEST;
        }
        if (dy != 0) {
            return dy > 0 ? Direction.UP : Direction.DOWN;
        }
        if (dz != 0) {
            return dz > 0 ? Direction.SOUTH : Direction.NORTH;
        }
        return nearest(-delta.f_82479_, -delta.f_82480_, -delta.f_82481_);
    }

    // The direction closest to the vector (getNearest).
    private static Direction nearest(double x, double y, double z) {
        Direction best = Direction.NORTH;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : Direction.values()) {
            double dot = x * d.m_122429_() + y * d.m_122430_() + z * d.m_122431_();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    // ---- effects that do nothing here ----

    // playSound(Player except, BlockPos, ...)
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    // playSound(Player except, x, y, z, ...)
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    // playSound(Player except, Entity, ...)
    public void m_6269_(@Nullable Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    // addParticle
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + dimension.m_135782_() + "]";
    }
}
