// Stand-in for the game's Stats (Minecraft 1.21.1): the statistic the mod awards.
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Item> ITEM_USED = new StatType<>();

    /** A kind of statistic, with one Stat per value. */
    public static final class StatType<T> {
        private final Map<T, Stat<T>> stats = new IdentityHashMap<>();

        public Stat<T> get(T value) { return stats.computeIfAbsent(value, Stat::new); }
    }

    /** One statistic, such as the uses of one item. */
    public record Stat<T>(T value) {}

    private Stats() {}
}
