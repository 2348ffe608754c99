// Stand-in for the game's BlockTags (Minecraft 1.21.1): the block tags the mod checks; Blocks fills them.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    /**
     * TagKey.create takes only a path in this stub, with no registry key, unlike the game's
     * TagKey.create, which takes the registry key and a ResourceLocation.
     */
    public static final TagKey<Block> LEAVES = TagKey.create("leaves");
    public static final TagKey<Block> LOGS = TagKey.create("logs");
    public static final TagKey<Block> PLANKS = TagKey.create("planks");
    public static final TagKey<Block> WOODEN_STAIRS = TagKey.create("wooden_stairs");
    public static final TagKey<Block> WOODEN_SLABS = TagKey.create("wooden_slabs");
    public static final TagKey<Block> WOODEN_FENCES = TagKey.create("wooden_fences");
    public static final TagKey<Block> FENCE_GATES = TagKey.create("fence_gates");
    public static final TagKey<Block> WOODEN_DOORS = TagKey.create("wooden_doors");
    public static final TagKey<Block> WOODEN_TRAPDOORS = TagKey.create("wooden_trapdoors");
    public static final TagKey<Block> WOODEN_PRESSURE_PLATES = TagKey.create("wooden_pressure_plates");
    public static final TagKey<Block> WOODEN_BUTTONS = TagKey.create("wooden_buttons");
    public static final TagKey<Block> BANNERS = TagKey.create("banners");
    public static final TagKey<Block> SIGNS = TagKey.create("signs");
    public static final TagKey<Block> FLOWERS = TagKey.create("flowers");
    public static final TagKey<Block> SAPLINGS = TagKey.create("saplings");
    public static final TagKey<Block> CROPS = TagKey.create("crops");
    public static final TagKey<Block> REPLACEABLE_BY_TREES = TagKey.create("replaceable_by_trees");
    public static final TagKey<Block> WOOL = TagKey.create("wool");
    public static final TagKey<Block> WOOL_CARPETS = TagKey.create("wool_carpets");
    public static final TagKey<Block> BASE_STONE_OVERWORLD = TagKey.create("base_stone_overworld");
    public static final TagKey<Block> STONE_BRICKS = TagKey.create("stone_bricks");
    public static final TagKey<Block> TERRACOTTA = TagKey.create("terracotta");
    public static final TagKey<Block> IMPERMEABLE = TagKey.create("impermeable");

    private BlockTags() {}
}
