/*
 * Keeps, for each dimension, a concurrent set of block positions marked as burning, so callers can
 * add, remove, count, sample or wipe them without scanning the world. The state is static and
 * shared by every caller. A dimension's set is created on its first add and dropped as a whole by
 * clear.
 */
package com.brimetec.fire;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/** Registre (par dimension) des positions de blocs de feu. */
public final class ActiveFires {

    private static final Map<ResourceKey<Level>, Set<BlockPos>> FIRES = new ConcurrentHashMap<>();

    public static void add(ServerLevel level, BlockPos pos) {
        // Positions are stored as immutable copies, so a MutableBlockPos the caller reuses cannot
        // change an entry already in the set.
        FIRES.computeIfAbsent(level.dimension(), k -> ConcurrentHashMap.newKeySet()).add(pos.immutable());
    }

    public static void remove(ServerLevel level, BlockPos pos) {
        Set<BlockPos> set = FIRES.get(level.dimension());
        if (set != null) {
            set.remove(pos);
        }
    }

    public static int count(ServerLevel level) {
        Set<BlockPos> set = FIRES.get(level.dimension());
        return set == null ? 0 : set.size();
    }

    /** Instantané des positions, échantillonné au hasard au-delà de 400. */
    public static List<BlockPos> snapshot(ServerLevel level) {
        Set<BlockPos> set = FIRES.get(level.dimension());
        if (set == null || set.isEmpty()) {
            return Collections.emptyList();
        }
        List<BlockPos> all = new ArrayList<>(set);
        // Up to 400 positions come back as a full copy. Above that, 400 draws are made with
        // replacement, so 1000 fires may yield repeats and leave some out.
        if (all.size() <= 400) {
            return all;
        }
        List<BlockPos> sample = new ArrayList<>(400);
        RandomSource random = level.getRandom();
        for (int i = 0; i < 400; i++) {
            sample.add(all.get(random.nextInt(all.size())));
        }
        return sample;
    }

    public static void clear(ServerLevel level) {
        FIRES.remove(level.dimension());
    }

    private ActiveFires() {
    }
}
