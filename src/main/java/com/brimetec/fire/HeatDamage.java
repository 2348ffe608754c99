/*
 * Lets strong fire damage terrain near a burning block: glass may shatter and stone may crack.
 * apply returns early for non-positive intensity or when both config toggles are off. For each
 * enabled effect whose minimum intensity is met, it rolls a chance scaled by intensity and on
 * success passes a search radius to tryGlass or tryCrack. Each of these samples random cells in a
 * cube around the centre and changes at most one block per call.
 */
package com.brimetec.fire;

import com.brimetec.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Heat-based secondary damage to nearby terrain: glass shatters and stone cracks
 * under high-intensity fire.
 */
public final class HeatDamage {

    public static void apply(ServerLevel level, BlockPos center, int intensity) {
        if (intensity <= 0) {
            return;
        }
        boolean glass = Config.HEAT_BREAKS_GLASS.get();
        boolean crack = Config.HEAT_CRACKS_STONE.get();
        if (!glass && !crack) {
            return;
        }

        RandomSource random = level.random;

        if (glass && intensity >= Config.GLASS_MIN_INTENSITY.get()) {
            // The chance grows linearly with intensity and may exceed 1, after which the roll
            // always succeeds. The radius uses integer division, so intensity 5 gives 3 and a cube
            // from -3 to +3.
            double chance = Config.GLASS_BREAK_CHANCE.get() * intensity;
            if (random.nextFloat() < chance) {
                int radius = 1 + intensity / 2;
                tryGlass(level, center, radius);
            }
        }

        if (crack && intensity >= Config.STONE_MIN_INTENSITY.get()) {
            // Stone scales by intensity - 1 and grows its radius more slowly: intensity 5 gives
            // radius 2.
            double chance = Config.STONE_CRACK_CHANCE.get() * (intensity - 1);
            if (random.nextFloat() < chance) {
                int radius = 1 + intensity / 3;
                tryCrack(level, center, radius);
            }
        }
    }

    private static void tryGlass(ServerLevel level, BlockPos center, int radius) {
        RandomSource random = level.random;
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        // Up to 8 random samples, each offset from nextInt(2r + 1) - r and so ranging from -r to
        // r. The first glass hit is destroyed without drops and the search stops.
        for (int i = 0; i < 8; i++) {
            int dx = random.nextInt(radius * 2 + 1) - radius;
            int dy = random.nextInt(radius * 2 + 1) - radius;
            int dz = random.nextInt(radius * 2 + 1) - radius;
            mutable.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
            BlockState target = level.getBlockState(mutable);
            if (!BurnTransforms.isGlass(target)) {
                continue;
            }
            BlockPos shatter = mutable.immutable();
            level.destroyBlock(shatter, false);
            level.playSound(null, shatter, SoundEvents.GLASS_BREAK,
                    SoundSource.BLOCKS, 0.9F, 0.8F + random.nextFloat() * 0.4F);
            level.sendParticles(ParticleTypes.POOF,
                    shatter.getX() + 0.5, shatter.getY() + 0.5, shatter.getZ() + 0.5,
                    4, 0.25, 0.25, 0.25, 0.01);
            return;
        }
    }

    private static void tryCrack(ServerLevel level, BlockPos center, int radius) {
        RandomSource random = level.random;
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        for (int i = 0; i < 8; i++) {
            int dx = random.nextInt(radius * 2 + 1) - radius;
            int dy = random.nextInt(radius * 2 + 1) - radius;
            int dz = random.nextInt(radius * 2 + 1) - radius;
            mutable.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
            BlockState target = level.getBlockState(mutable);
            if (target.isAir()) {
                continue;
            }
            // BurnTransforms.crack decides whether this block can crack; only a true result ends
            // the search before 8 tries.
            if (BurnTransforms.crack(level, mutable.immutable(), target)) {
                return;
            }
        }
    }

    private HeatDamage() {
    }
}
