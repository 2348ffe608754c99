// Stand-in for the game's BuiltInRegistries (Minecraft 1.21.1): the registries, filled in the order the loader fires them.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Only four registries exist here; the game's class holds many more, along with a registry of all
 * registries.
 */
public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>(Registries.PARTICLE_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);

    /** Blocks before items, as the loader fills them. */
    public static final List<Registry<?>> ORDER = List.of(BLOCK, ITEM, PARTICLE_TYPE, CREATIVE_MODE_TAB);

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        for (Registry<?> r : ORDER) if (r.key().equals(key)) return (Registry<T>) r;
        throw new IllegalArgumentException("Unknown registry " + key.location());
    }

    private BuiltInRegistries() {}
}
