package com.brimetec.fire;

import com.brimetec.Config;
import com.brimetec.registry.ModParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/**
 * Drives the smoke particle system.
 * <p>
 * Smoke is sent per player as a column widening with height and bent by the wind,
 * with a dark cap for strong fires and occasional ash. Particle size grows with
 * the player's distance from the fire.
 */
public final class SmokeSystem {

    public static void emit(ServerLevel level, BlockPos pos, int intensity) {
        if (!Config.SMOKE_ENABLED.get() || intensity <= 0) return;
        // About 45% of calls are skipped before any block or player work.
        if (level.random.nextFloat() > 0.55F) return; // rate limit

        // Counts air blocks above the fire, up to 6. With fewer than 2, players get a single light
        // puff instead of a column.
        int clearance = clearanceAbove(level, pos, 6);
        double maxDist = Config.SMOKE_RENDER_DISTANCE.get();
        Vec3 source = Vec3.atCenterOf(pos);
        for (ServerPlayer p : level.players()) {
            double dist = Math.sqrt(p.distanceToSqr(source));
            if (dist > maxDist) continue; // too far, no smoke for them
            if (clearance < 2) {
                puff(level, p, pos, intensity);
                continue;
            }
            emitColumnFor(level, p, pos, intensity, dist, maxDist);
        }
    }

    private static void emitColumnFor(ServerLevel level, ServerPlayer p, BlockPos pos,
                                      int intensity, double dist, double maxDist) {
        RandomSource r = level.random;
        double density = Config.SMOKE_DENSITY.get();
        int maxHeight = Config.SMOKE_MAX_HEIGHT.get();
        // Distance ratio R in [0,1]: 0 close, 1 at the edge of the render area.
        double R = Mth.clamp(dist / maxDist, 0.0, 1.0);
        // Bigger particles and fewer of them far away.
        float size = (float) (1.0 + R * 5.0);
        // Particle count falls to 22% at the edge of the render distance (R = 1).
        double countMul = 1.0 - R * 0.78;
        // Intensity 4 gives a ratio of 1. Intensity 2 gives 0.5^1.4 ≈ 0.38, so with a max height
        // of 20 the column is (int)(4 + 7.6) = 11 blocks.
        double heightRatio = Math.pow(intensity / 4.0, 1.4);
        int height = (int) Mth.clamp(4 + heightRatio * maxHeight, 4, maxHeight);
        // For example, intensity 2, density 1 and R = 0 give (1 + 3) × 1 × 1 = 4 particles. The
        // result is always 1..8.
        int count = (int) Math.ceil(Mth.clamp((1.0 + intensity * 1.5) * density * countMul, 1.0, 8.0));
        Vec3 wind = WindManager.get(level).vector();

        for (int i = 0; i < count; i++) {
            // An exponent below 1 skews t upward, so more particles sit in the upper part of the
            // column.
            double t = Math.pow(r.nextDouble(), 0.7);
            double y = t * height;
            // Drift grows with the square of the height. At the top (y = height) it equals height
            // / 2, the same shift the cap uses below.
            double drift = (y * y) / (height * 2.0);
            // Sideways scatter is ±0.2 at the base and widens with height and intensity.
            double ox = wind.x * drift * 1.2 + (r.nextDouble() - 0.5) * (0.4 + y / height * (1.5 + intensity * 0.9));
            double oz = wind.z * drift * 1.2 + (r.nextDouble() - 0.5) * (0.4 + y / height * (1.5 + intensity * 0.9));
            SimpleParticleType type = pickSmoke(intensity, t, r, R);
            sendSized(level, p, type, pos.getX() + 0.5 + ox, pos.getY() + 0.5 + y, pos.getZ() + 0.5 + oz, size);
        }

        // Dense mushroom cap for strong fires.
        if (intensity >= 3) {
            // The cap count is clamped to 1..6 and uses the same distance scaling as the column.
            int capCount = (int) Math.ceil(Mth.clamp(intensity * 1.2 * density * countMul, 1.0, 6.0));
            double capShift = height / 2.0;
            for (int i = 0; i < capCount; i++) {
                // Taking the square root spreads cap particles evenly over the disc area instead
                // of bunching them at the center.
                double radius = (1.5 + intensity * 1.2) * Math.sqrt(r.nextDouble());
                double angle = r.nextDouble() * Math.PI * 2;
                double ox = wind.x * capShift * 1.2 + Math.cos(angle) * radius;
                double oz = wind.z * capShift * 1.2 + Math.sin(angle) * radius;
                sendSized(level, p, ModParticles.SMOKE_BLACK.get(),
                        pos.getX() + 0.5 + ox, pos.getY() + 0.5 + height + r.nextDouble() * 2.0,
                        pos.getZ() + 0.5 + oz, size * 1.35F);
            }
        }

        // Occasional drifting ash near the player.
        if (intensity >= 2 && R < 0.35 && r.nextFloat() < 0.2F) {
            // Ash is carried 4 to 4 + 12 × intensity blocks downwind, scaled by the wind vector.
            double ash = 4 + r.nextDouble() * 12.0 * intensity;
            double ox = wind.x * ash + (r.nextDouble() - 0.5) * 6.0;
            double oz = wind.z * ash + (r.nextDouble() - 0.5) * 6.0;
            sendSized(level, p, ModParticles.ASH.get(),
                    pos.getX() + 0.5 + ox, pos.getY() + 3.0 + r.nextDouble() * 8.0,
                    pos.getZ() + 0.5 + oz, 1.0F);
        }
    }

    private static void sendSized(ServerLevel level, ServerPlayer p, SimpleParticleType type,
                                  double x, double y, double z, float size) {
        // Forced visible; with count 0 the offsets times the speed become the velocity, so with a
        // speed of 1.0 the x offset slot carries the size boost to the particle.
        level.sendParticles(p, type, true,
                x, y, z,
                0, size, 0.0, 0.0, 1.0);
    }

    private static void puff(ServerLevel level, ServerPlayer p, BlockPos pos, int intensity) {
        level.sendParticles(p, ModParticles.SMOKE_LIGHT.get(), true,
                pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
                0, 1.0, 0.0, 0.0, 0.0);
    }

    /** Single light smoke puff just above the block. */
    public static void emitResidual(ServerLevel level, BlockPos pos) {
        if (!Config.SMOKE_ENABLED.get()) return;
        level.sendParticles(ModParticles.SMOKE_LIGHT.get(), pos.getX() + 0.5, pos.getY() + 0.3, pos.getZ() + 0.5,
                0, 1.0, 0.0, 0.0, 0.0);
    }

    /** Smoke type: more black with intensity, less with height. */
    private static SimpleParticleType pickSmoke(int intensity, double heightRatio, RandomSource r, double distRatio) {
        // Intensity 4 gives a black chance of 1.0 at the base and 0.65 at the top of the column.
        double blackChance = (intensity / 4.0) * (1.0 - heightRatio * 0.35);
        double roll = r.nextDouble();
        // Far away: only black or dense smoke, no light smoke.
        if (distRatio > 0.4) {
            // Beyond 40% of the render distance, light smoke is never chosen.
            return roll < blackChance ? ModParticles.SMOKE_BLACK.get() : ModParticles.SMOKE_DENSE.get();
        }
        if (roll < blackChance * 0.75) return ModParticles.SMOKE_BLACK.get();
        // Near the fire, black takes 75% of its chance, dense the next 0.35, and light smoke the
        // rest.
        if (roll < blackChance * 0.75 + 0.35) return ModParticles.SMOKE_DENSE.get();
        return ModParticles.SMOKE_LIGHT.get();
    }

    /**
     * Scans from the block above `pos` and stops at the first non-air block, so the result is
     * 0..max.
     */
    private static int clearanceAbove(ServerLevel level, BlockPos pos, int max) {
        BlockPos.MutableBlockPos m = pos.mutable();
        int count = 0;
        for (int i = 0; i < max; i++) {
            m.move(0, 1, 0);
            if (!level.getBlockState(m).isAir()) break;
            count++;
        }
        return count;
    }

    private SmokeSystem() {}
}
