package com.brimetec.fire;

import com.brimetec.Config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Manages environmental wind that influences fire behaviour.
 * One Wind per dimension.
 * <p>
 * The wind runs on two scales:
 * <ul>
 *   <li>a slow drift of angle and strength toward occasionally changing targets,</li>
 *   <li>short random gusts on top (gust with fast exponential decay).</li>
 * </ul>
 */
public final class WindManager {

    public static final class Wind {
        /** Smoothly interpolated angle (rad). */
        public double angle;
        /** Smoothly interpolated steady strength. */
        public double strength;
        /** Slow target of the angle. */
        private double targetAngle;
        /** Slow target of the steady strength. */
        private double targetStrength;
        /** Short momentary gust (decays exponentially toward 0). */
        private double gust;

        Wind(double angle, double strength) {
            this.angle = angle;
            this.targetAngle = angle;
            this.strength = strength;
            this.targetStrength = strength;
        }

        /** Current wind vector (includes momentary gust). */
        public Vec3 vector() {
            double s = effectiveStrength();
            return new Vec3(Math.cos(angle) * s, 0.0, Math.sin(angle) * s);
        }

        /** Strength including gusts, clamped to [0, 1.5]. */
        public double effectiveStrength() {
            // A gust is at most 1.0, adding up to 0.45 on top of the steady strength.
            return Mth.clamp(strength + gust * 0.45, 0.0, 1.5);
        }

        /** Unit direction (no strength). */
        public Vec3 direction() {
            return new Vec3(Math.cos(angle), 0, Math.sin(angle));
        }
    }

    private static final Map<ResourceKey<Level>, Wind> WINDS = new ConcurrentHashMap<>();
    /** The client's copies, kept apart from the integrated server's in a single-player game. */
    private static final Map<ResourceKey<Level>, Wind> CLIENT_WINDS = new ConcurrentHashMap<>();

    /**
     * The first call per dimension creates the wind with a random angle and the configured base
     * strength.
     */
    public static Wind get(Level level) {
        return (level.isClientSide ? CLIENT_WINDS : WINDS).computeIfAbsent(level.dimension(), k -> new Wind(
                level.getRandom().nextDouble() * Math.PI * 2,
                Config.WIND_BASE_STRENGTH.get()));
    }

    /** On the client, aligns the wind with the data received from the server. */
    public static void setClient(ResourceKey<Level> dim, double angle, double strength) {
        // The server sends its effective strength, so the gust is zeroed here and the client's
        // effective strength stays equal to the received value, clamped.
        Wind w = CLIENT_WINDS.computeIfAbsent(dim, k -> new Wind(angle, strength));
        w.angle = angle;
        w.strength = strength;
        w.gust = 0;
    }

    public static void tick(ServerLevel level) {
        if (!Config.WIND_ENABLED.get()) return;
        Wind w = get(level);
        RandomSource r = level.getRandom();
        double variability = Config.WIND_VARIABILITY.get();

        // Occasionally pick a new target angle and strength.
        if (r.nextFloat() < variability * 0.05f) {
            // Shifts the target by up to ±0.4π (±72°). The target is not wrapped, but convergence
            // below takes the shortest way round.
            w.targetAngle += (r.nextDouble() - 0.5) * Math.PI * 0.8;
        }
        if (r.nextFloat() < variability * 0.05f) {
            double base = Config.WIND_BASE_STRENGTH.get();
            // Within ±0.3 of the base strength, clamped to 0..1.
            w.targetStrength = Mth.clamp(base + (r.nextDouble() - 0.5) * 0.6, 0.0, 1.0);
        }

        // Storms push stronger.
        double stormFactor = level.isThundering() ? Config.WIND_STORM_MULTIPLIER.get()
                : level.isRaining() ? 1.25 : 1.0;

        // Soft convergence: move 1% of the remaining angle difference per tick.
        w.angle += Mth.wrapDegrees(Math.toDegrees(w.targetAngle - w.angle)) * Math.PI / 180.0 * 0.01;
        // Storms cannot push the steady strength above 1.0; only gusts reach up to 1.5 in
        // effectiveStrength.
        double targSteady = Mth.clamp(w.targetStrength * stormFactor, 0.0, 1.0);
        // Moves 0.5% of the remaining difference per tick.
        w.strength += (targSteady - w.strength) * 0.005;

        // Occasional momentary gusts + fast exp decay.
        if (r.nextFloat() < 0.004f) {
            w.gust = 0.5 + r.nextDouble() * 0.5; // onset
        }
        w.gust *= 0.97; // fast decay (~half-life 23 ticks).
    }

    /**
     * Multiplies a fire's spread toward a target position, given the wind.
     * <p>
     * Effects:
     * <ul>
     *   <li>Downwind (alignment > 0): increase spread.</li>
     *   <li>Upwind: reduce, not below the configured floor.</li>
     * </ul>
     */
    public static double spreadFactor(Level level, BlockPos from, BlockPos to) {
        if (!Config.WIND_ENABLED.get()) return 1.0;
        Wind w = get(level);
        double dx = to.getX() - from.getX();
        double dz = to.getZ() - from.getZ();
        double len = Math.sqrt(dx * dx + dz * dz);
        // Targets that differ only in Y get no wind effect.
        if (len < 1e-4) return 1.0;
        Vec3 dir = w.direction();
        // `dot` uses direction only; wind strength enters through `bonus`.
        double dot = (dx / len) * dir.x + (dz / len) * dir.z; // -1..1
        double bonus = Config.WIND_SPREAD_BONUS.get() * w.effectiveStrength();
        // With a spread bonus of 0.5 and effective strength 1.0, straight downwind gives 1.5.
        if (dot >= 0) return 1.0 + dot * bonus;
        // Upwind: scale down toward the configured floor.
        double upwindFloor = Config.WIND_UPWIND_FACTOR.get();
        // Straight upwind gives the floor. With a floor of 0.3, dot = -0.5 gives 0.65.
        return Mth.clamp(1.0 + dot * (1.0 - upwindFloor), upwindFloor, 1.0);
    }

    private WindManager() {}
}
