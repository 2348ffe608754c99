/*
 * Simulates wind-driven embers held only in server memory, one list per dimension. The spawn
 * methods add embers up to a configured per-level cap. tick, called for a level once per server
 * tick, moves each ember under wind pull and gravity and shows it with particles. It removes an
 * ember when its life runs out, or when it leaves build height, enters an unloaded chunk or fluid,
 * or strikes a block. A strike, or a chance landing while falling over flammable ground, goes
 * through tryIgnite, which needs a passed chance roll, no rain, an air cell and adjacent fuel
 * before calling WildfireBlock.ignite.
 */
package com.brimetec.fire;

import com.brimetec.Config;
import com.brimetec.block.WildfireBlock;
import com.brimetec.registry.ModParticles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Embers that ride the wind. Each ember exists only in server memory (a per-dimension
 * list) and is shown to clients through particles. When an ember comes down onto
 * flammable terrain it may start a spot fire.
 */
public final class EmberManager {

    /**
     * Mutable state of one ember: position in blocks, velocity in blocks per tick, life as ticks
     * left, and the intensity passed at spawn; tick updates these fields in place.
     */
    public static final class Ember {
        public double x, y, z, vx, vy, vz;
        public int life;
        public int intensity;

        Ember(double x, double y, double z, double vx, double vy, double vz, int life, int intensity) {
            this.x = x; this.y = y; this.z = z;
            this.vx = vx; this.vy = vy; this.vz = vz;
            this.life = life; this.intensity = intensity;
        }
    }

    /**
     * Lists are created lazily by the spawn methods and dropped only by clear, and every lookup
     * keys on level.dimension(), so embers never cross dimensions.
     */
    private static final Map<ResourceKey<Level>, List<Ember>> EMBERS = new ConcurrentHashMap<>();

    /** Spawn a single ember off a hot fire block, drifting downwind. */
    public static void spawn(ServerLevel level, BlockPos origin, int intensity) {
        List<Ember> list = EMBERS.computeIfAbsent(level.dimension(), k -> new ArrayList<>());
        // The cap is checked before creation, so once a list is full new embers are dropped until
        // tick removes some.
        if (list.size() >= Config.EMBER_MAX_PER_LEVEL.get()) return;

        RandomSource random = level.random;
        Vec3 wind = WindManager.get(level).vector();

        // Rise grows with intensity: at intensity 2 vy is 0.49 plus up to 0.20, so 0.49 to 0.69.
        // Horizontal speed is 25 to 60 percent of the wind component plus up to 0.04 of jitter
        // either way.
        double vy = 0.25 + intensity * 0.12 + random.nextDouble() * 0.20;
        double vx = wind.x * (0.25 + random.nextDouble() * 0.35) + (random.nextDouble() - 0.5) * 0.08;
        double vz = wind.z * (0.25 + random.nextDouble() * 0.35) + (random.nextDouble() - 0.5) * 0.08;

        list.add(new Ember(
                origin.getX() + 0.5, origin.getY() + 0.8, origin.getZ() + 0.5,
                vx, vy, vz, Config.EMBER_LIFETIME.get(), intensity));
    }

    /**
     * Spawn a single ember at the centre of origin with the given velocity (blocks per tick), as a
     * fuel stain's flashover throws them. Same per-level cap as spawn.
     */
    public static void spawnDirected(ServerLevel level, BlockPos origin, double vx, double vy, double vz, int intensity) {
        // Unlike spawn, no wind or randomness is applied: the caller's velocity is used as given,
        // starting from the block centre.
        List<Ember> list = EMBERS.computeIfAbsent(level.dimension(), k -> new ArrayList<>());
        if (list.size() >= Config.EMBER_MAX_PER_LEVEL.get()) return;
        list.add(new Ember(
                origin.getX() + 0.5, origin.getY() + 0.5, origin.getZ() + 0.5,
                vx, vy, vz, Config.EMBER_LIFETIME.get(), intensity));
    }

    /**
     * Every removal goes through the iterator and is followed by continue, so each ember is
     * handled and removed at most once per pass.
     */
    public static void tick(ServerLevel level) {
        List<Ember> list = EMBERS.get(level.dimension());
        if (list == null || list.isEmpty()) return;

        Vec3 wind = WindManager.get(level).vector();
        RandomSource random = level.random;

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        Iterator<Ember> it = list.iterator();
        while (it.hasNext()) {
            Ember e = it.next();
            e.life--;

            // Wind drag plus gravity, in a steady arc.
            e.vx += (wind.x * 0.35 - e.vx) * 0.06;
            e.vz += (wind.z * 0.35 - e.vz) * 0.06;
            // Horizontal speed closes 6 percent of its gap to 0.35 times the wind each tick (from
            // rest in a wind of 1 it reaches 0.021). Gravity then damping settles the fall near
            // 0.79 blocks per tick, where (v - 0.012) * 0.985 = v.
            e.vy -= 0.012;
            e.vy *= 0.985;

            e.x += e.vx;
            e.y += e.vy;
            e.z += e.vz;

            // The cursor floors the position to its containing block, which every later check
            // reads.
            cursor.set(e.x, e.y, e.z);
            if (e.life <= 0 || e.y < level.getMinBuildHeight() || e.y > level.getMaxBuildHeight()) {
                it.remove();
                continue;
            }
            if (!level.isLoaded(cursor)) {
                it.remove();
                continue;
            }

            if (random.nextFloat() < 0.6F) {
                level.sendParticles(ModParticles.EMBER.get(),
                        e.x, e.y, e.z, 1, 0.02, 0.02, 0.02, 0.0);
            }

            BlockState here = level.getBlockState(cursor);

            // Embers burn out in any fluid.
            if (!here.getFluidState().isEmpty()) {
                level.sendParticles(ParticleTypes.SMOKE,
                        e.x, e.y, e.z, 2, 0.05, 0.05, 0.05, 0.0);
                it.remove();
                continue;
            }

            // A passable block keeps the ember flying unless it is falling over a flammable block,
            // where a roll at 15 percent of the ignite chance lands it early; tryIgnite then rolls
            // the full chance again.
            if (here.isAir() || here.getCollisionShape(level, cursor).isEmpty()) {
                if (e.vy < 0) {
                    BlockPos below = cursor.below();
                    if (Fuel.of(level.getBlockState(below)).flammable()
                            && random.nextFloat() < Config.EMBER_IGNITE_CHANCE.get() * 0.15F) {
                        tryIgnite(level, cursor.immutable(), e);
                        it.remove();
                        continue;
                    }
                }
                continue;
            }

            // Any block with collision ends the ember, whether or not tryIgnite starts a fire.
            tryIgnite(level, cursor.immutable(), e);
            it.remove();
        }
    }

    private static void tryIgnite(ServerLevel level, BlockPos pos, Ember e) {
        RandomSource random = level.random;
        if (random.nextFloat() > Config.EMBER_IGNITE_CHANCE.get()) return;
        if (Config.RAIN_EXTINGUISHES.get() && level.isRainingAt(pos)) return;

        // Fire goes in the hit cell if it is air, else the cell above: an ember inside a log tries
        // the block on top of it.
        BlockPos target = level.getBlockState(pos).isAir() ? pos : pos.above();
        if (!level.getBlockState(target).isAir()) return;

        boolean fuelNearby = false;
        // All six neighbours are checked, including the one below, and a grass-family surface
        // counts as fuel here.
        for (Direction dir : Direction.values()) {
            var st = level.getBlockState(target.relative(dir));
            if (Fuel.of(st).flammable() || Fuel.isGrassSurface(st)) {
                fuelNearby = true;
                break;
            }
        }
        if (fuelNearby) {
            WildfireBlock.ignite(level, target, 1);
        }
    }

    /** Extinguish embers in a radius (used by thrown water potions). Returns count removed. */
    public static int extinguishNear(ServerLevel level, Vec3 center, double radius) {
        List<Ember> list = EMBERS.get(level.dimension());
        if (list == null || list.isEmpty()) return 0;
        // Squared distances avoid a square root; an ember exactly at the radius is removed.
        double r2 = radius * radius;
        int removed = 0;
        Iterator<Ember> it = list.iterator();
        while (it.hasNext()) {
            Ember e = it.next();
            double dx = e.x - center.x, dy = e.y - center.y, dz = e.z - center.z;
            if (dx * dx + dy * dy + dz * dz <= r2) {
                level.sendParticles(ParticleTypes.SMOKE,
                        e.x, e.y, e.z, 1, 0.05, 0.05, 0.05, 0.0);
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    public static int count(ServerLevel level) {
        List<Ember> list = EMBERS.get(level.dimension());
        return list == null ? 0 : list.size();
    }

    public static void clear(ServerLevel level) {
        // Dropping the whole list means the next spawn starts a fresh empty one.
        EMBERS.remove(level.dimension());
    }

    private EmberManager() {
    }
}
