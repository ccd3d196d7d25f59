// Stand-in for Tensura's TensuraParticleHelper: particle spawning does nothing; the last calls are kept in a list.
package com.github.manasmods.tensura.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TensuraParticleHelper {
    /** One particle request: which helper, the particle, where. */
    public record Call(String method, ParticleOptions particle, double x, double y, double z) {
    }

    private static final int KEPT = 256;
    /** The last particle requests (at most 256), oldest first. */
    public static final List<Call> RECENT = new ArrayList<>();

    /**
     * Each helper here only records the helper name, particle and position. Radius, count,
     * offsets, speed, force, level, random and player are ignored and nothing reaches clients,
     * whereas Tensura's helpers spawn or send the particles.
     */
    private static synchronized void record(String method, ParticleOptions particle, double x, double y, double z) {
        if (RECENT.size() >= KEPT) RECENT.remove(0);
        RECENT.add(new Call(method, particle, x, y, z));
    }

    public static void addServerParticlesAroundSelf(Entity entity, ParticleOptions particle) {
        addServerParticlesAroundSelf(entity, particle, 1.0);
    }

    public static void addServerParticlesAroundSelf(Entity entity, ParticleOptions particle, double radius) {
        record("addServerParticlesAroundSelf", particle, entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }

    public static void addServerParticlesAroundSelfToOnePlayer(ServerPlayer player, Entity entity, ParticleOptions particle, double radius) {
        record("addServerParticlesAroundSelfToOnePlayer", particle, entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }

    public static void addServerParticlesAroundPos(RandomSource random, Level level, Vec3 pos, ParticleOptions particle, double radius) {
        record("addServerParticlesAroundPos", particle, pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public static void addParticlesAroundSelf(Entity entity, ParticleOptions particle) {
        addParticlesAroundSelf(entity, particle, 1.0);
    }

    public static void addParticlesAroundSelf(Entity entity, ParticleOptions particle, double radius) {
        record("addParticlesAroundSelf", particle, entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }

    public static void spawnServerParticles(Level level, ParticleOptions particle, double x, double y, double z, int count,
                                            double dx, double dy, double dz, double speed, boolean force) {
        record("spawnServerParticles", particle, x, y, z);
    }
}
