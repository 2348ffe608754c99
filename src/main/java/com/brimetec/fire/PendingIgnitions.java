/*
 * Delays fuel ignition per dimension. queue stores a batch with a countdown of 2. tick runs once
 * per level tick and counts each batch down, then lights each position that is loaded, accepts
 * fire and has fuel nearby. The still-waiting batches replace the dimension's list, and the entry
 * is dropped once none remain. A batch that lights anything also throws embers and lava particles
 * at its centre.
 */
package com.brimetec.fire;

import com.brimetec.Config;
import com.brimetec.block.WildfireBlock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Staggered fuel ignition. Positions are queued per dimension and ignited after a short
 * delay of a few ticks, only where fuel is nearby; embers and lava particles follow.
 */
public final class PendingIgnitions {

    /**
     * A countdown step builds a new Batch with delay one lower. center only places the effects and
     * is never ignited itself.
     */
    private record Batch(List<BlockPos> positions, BlockPos center, int delay) {}

    private static final Map<ResourceKey<Level>, List<Batch>> QUEUES = new ConcurrentHashMap<>();

    public static void queue(ServerLevel level, List<BlockPos> positions, BlockPos center) {
        if (positions.isEmpty()) return;
        QUEUES.computeIfAbsent(level.dimension(), d -> new ArrayList<>())
                .add(new Batch(positions, center, 2));
    }

    public static void tick(ServerLevel level) {
        List<Batch> list = QUEUES.get(level.dimension());
        if (list == null || list.isEmpty()) return;
        List<Batch> keep = new ArrayList<>();
        Iterator<Batch> it = list.iterator();
        while (it.hasNext()) {
            Batch b = it.next();
            it.remove();
            // With delay 2 from queue, the first two tick calls keep the batch (as 1, then 0), and
            // the third lights it.
            if (b.delay > 0) {
                keep.add(new Batch(b.positions, b.center, b.delay - 1));
                continue;
            }
            int ignited = 0;
            for (BlockPos pos : b.positions) {
                if (!level.isLoaded(pos)) continue;
                if (!WildfireBlock.canPlaceFireAt(level, pos)) continue;
                if (!hasFuel(level, pos)) continue;
                WildfireBlock.ignite(level, pos, 2);
                ignited++;
            }
            if (ignited > 0 && Config.EMBERS_ENABLED.get()) {
                for (int i = 0; i < 8; i++) EmberManager.spawn(level, b.center, 3);
                level.sendParticles(ParticleTypes.LAVA,
                        b.center.getX() + 0.5, b.center.getY() + 0.5, b.center.getZ() + 0.5,
                        12, 1.5, 1.0, 1.5, 0.1);
            }
        }
        // Removing the empty entry lets the next tick return at its first check.
        if (keep.isEmpty()) QUEUES.remove(level.dimension());
        else QUEUES.put(level.dimension(), keep);
    }

    /**
     * Scans the 3×3×3 cube around pos, pos included (27 cells). It stops at the first leaf, log,
     * wooden build, ground-cover or grass-surface block.
     */
    private static boolean hasFuel(ServerLevel level, BlockPos pos) {
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int x = -1; x <= 1; x++)
            for (int y = -1; y <= 1; y++)
                for (int z = -1; z <= 1; z++) {
                    m.set(pos.getX() + x, pos.getY() + y, pos.getZ() + z);
                    BlockState st = level.getBlockState(m);
                    Fuel f = Fuel.of(st);
                    if (f == Fuel.LEAVES || f == Fuel.LOG || f == Fuel.WOODEN_BUILD
                            || f == Fuel.GROUND_COVER || Fuel.isGrassSurface(st)) return true;
                }
        return false;
    }

    private PendingIgnitions() {}
}
