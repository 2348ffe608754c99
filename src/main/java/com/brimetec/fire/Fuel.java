/*
 * Sorts any block state into a fuel category carrying two floats, an ignitability and a burn rate.
 * of() walks a fixed chain of checks: air and burned-out blocks first, then leaves, logs, wooden
 * building blocks, ground cover and wool-like blocks, returning NONE when nothing matches.
 * flammable() means only "not NONE". isGrassSurface is a separate test that the fire code combines
 * with of() when looking for fuel beside a spot.
 */
package com.brimetec.fire;

import com.brimetec.registry.ModBlocks;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Fuel classification and ignition/burn characteristics for any block.
 */
public enum Fuel {
    /** Grass, ferns, flowers, saplings, crops, vines, berry bushes, hay. */
    GROUND_COVER(1.00F, 0.9F),
    LEAVES(0.95F, 0.75F),
    LOG(0.45F, 0.22F),
    WOODEN_BUILD(0.60F, 0.35F),
    /** Wool, carpets, bookshelves, scaffolding. */
    OTHER(0.6F, 0.5F),
    NONE(0.00F, 0.0F);

    /**
     * Among these constants both values lie between 0.0 for NONE and 1.0, with GROUND_COVER
     * highest and LOG lowest.
     */
    public final float ignitability;
    public final float burnRate;

    Fuel(float ignitability, float burnRate) {
        this.ignitability = ignitability;
        this.burnRate = burnRate;
    }

    /**
     * Every category except NONE counts, so a bookshelf or wool classed OTHER is flammable too.
     */
    public boolean flammable() {
        return this != NONE;
    }

    public static Fuel of(BlockState state) {
        if (state.isAir()) {
            return NONE;
        }

        // Charred, ashen and cracked blocks left behind by burnout.
        if (state.is(ModBlocks.CHARRED_LOG.get())
                || state.is(ModBlocks.CHARRED_GRASS_BLOCK.get())
                || state.is(ModBlocks.ASH_BLOCK.get())
                || state.is(ModBlocks.CRACKED_STONE.get())
                || state.is(ModBlocks.CRACKED_BRICKS.get())
                || state.is(ModBlocks.CRACKED_SANDSTONE.get())) {
            return NONE;
        }

        // Checks run in this order and the first match wins, so a state in the leaves tag that
        // also matches a later group is classed LEAVES.
        if (state.is(BlockTags.LEAVES)) {
            return LEAVES;
        }
        if (state.is(BlockTags.LOGS)) {
            return LOG;
        }
        if (state.is(BlockTags.PLANKS)
                || state.is(BlockTags.WOODEN_STAIRS)
                || state.is(BlockTags.WOODEN_SLABS)
                || state.is(BlockTags.WOODEN_FENCES)
                || state.is(BlockTags.FENCE_GATES)
                || state.is(BlockTags.WOODEN_DOORS)
                || state.is(BlockTags.WOODEN_TRAPDOORS)
                || state.is(BlockTags.WOODEN_PRESSURE_PLATES)
                || state.is(BlockTags.WOODEN_BUTTONS)
                || state.is(BlockTags.BANNERS)
                || state.is(BlockTags.SIGNS)
                || state.is(Blocks.LADDER)
                || state.is(Blocks.CRAFTING_TABLE)
                || state.is(Blocks.CHEST)
                || state.is(Blocks.TRAPPED_CHEST)
                || state.is(Blocks.BARREL)
                || state.is(Blocks.COMPOSTER)
                || state.is(Blocks.CARTOGRAPHY_TABLE)
                || state.is(Blocks.FLETCHING_TABLE)
                || state.is(Blocks.SMITHING_TABLE)
                || state.is(Blocks.LOOM)
                || state.is(Blocks.NOTE_BLOCK)
                || state.is(Blocks.JUKEBOX)
                || state.is(Blocks.BEEHIVE)
                || state.is(Blocks.LECTERN)) {
            return WOODEN_BUILD;
        }
        if (state.is(BlockTags.FLOWERS)
                || state.is(BlockTags.SAPLINGS)
                || state.is(BlockTags.CROPS)
                || state.is(BlockTags.REPLACEABLE_BY_TREES)
                || state.is(Blocks.SHORT_GRASS)
                || state.is(Blocks.TALL_GRASS)
                || state.is(Blocks.FERN)
                || state.is(Blocks.LARGE_FERN)
                || state.is(Blocks.DEAD_BUSH)
                || state.is(Blocks.SWEET_BERRY_BUSH)
                || state.is(Blocks.VINE)
                || state.is(Blocks.HAY_BLOCK)) {
            return GROUND_COVER;
        }

        if (state.is(BlockTags.WOOL)
                || state.is(BlockTags.WOOL_CARPETS)
                || state.is(Blocks.BOOKSHELF)
                || state.is(Blocks.SCAFFOLDING)) {
            return OTHER;
        }
        // Anything unlisted falls through to NONE, which is why callers also test isGrassSurface
        // for grass-family ground.
        return NONE;
    }

    /** True if this block is a grass-family surface. */
    public static boolean isGrassSurface(BlockState state) {
        // These surfaces are tested apart from of(), so they count as fuel beside a spot even
        // where of() returns NONE.
        return state.is(Blocks.GRASS_BLOCK)
                || state.is(Blocks.PODZOL)
                || state.is(Blocks.MYCELIUM)
                || state.is(Blocks.MOSS_BLOCK)
                || state.is(Blocks.DIRT_PATH);
    }
}
