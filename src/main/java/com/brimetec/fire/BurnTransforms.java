/*
 * Decides what a block becomes once fire reaches it. Burnable blocks are consumed into charred
 * logs, ash, charred grass or air according to their Fuel category. Masonry is swapped for cracked
 * variants through a fixed chain of lookups. consume and crack are the methods here that write to
 * the world; the rest are state-to-state mappings or tag checks that they rely on. The concrete
 * lookup table is built once and cached in a static field.
 */
package com.brimetec.fire;

import com.brimetec.Config;
import com.brimetec.block.CrackedBlock;
import com.brimetec.registry.ModBlocks;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class BurnTransforms {

    /**
     * Built on first call, so the ModBlocks suppliers are resolved only when cracking is first
     * needed. An IdentityHashMap fits because Block instances are singletons compared by
     * reference.
     */
    private static Map<Block, Block> concreteMap() {
        if (concreteMap == null) {
            Map<Block, Block> map = new IdentityHashMap<>();
            map.put(Blocks.WHITE_CONCRETE, ModBlocks.CRACKED_WHITE_CONCRETE.get());
            map.put(Blocks.ORANGE_CONCRETE, ModBlocks.CRACKED_ORANGE_CONCRETE.get());
            map.put(Blocks.MAGENTA_CONCRETE, ModBlocks.CRACKED_MAGENTA_CONCRETE.get());
            map.put(Blocks.LIGHT_BLUE_CONCRETE, ModBlocks.CRACKED_LIGHT_BLUE_CONCRETE.get());
            map.put(Blocks.YELLOW_CONCRETE, ModBlocks.CRACKED_YELLOW_CONCRETE.get());
            map.put(Blocks.LIME_CONCRETE, ModBlocks.CRACKED_LIME_CONCRETE.get());
            map.put(Blocks.PINK_CONCRETE, ModBlocks.CRACKED_PINK_CONCRETE.get());
            map.put(Blocks.GRAY_CONCRETE, ModBlocks.CRACKED_GRAY_CONCRETE.get());
            map.put(Blocks.LIGHT_GRAY_CONCRETE, ModBlocks.CRACKED_LIGHT_GRAY_CONCRETE.get());
            map.put(Blocks.CYAN_CONCRETE, ModBlocks.CRACKED_CYAN_CONCRETE.get());
            map.put(Blocks.PURPLE_CONCRETE, ModBlocks.CRACKED_PURPLE_CONCRETE.get());
            map.put(Blocks.BLUE_CONCRETE, ModBlocks.CRACKED_BLUE_CONCRETE.get());
            map.put(Blocks.BROWN_CONCRETE, ModBlocks.CRACKED_BROWN_CONCRETE.get());
            map.put(Blocks.GREEN_CONCRETE, ModBlocks.CRACKED_GREEN_CONCRETE.get());
            map.put(Blocks.RED_CONCRETE, ModBlocks.CRACKED_RED_CONCRETE.get());
            map.put(Blocks.BLACK_CONCRETE, ModBlocks.CRACKED_BLACK_CONCRETE.get());
            concreteMap = map;
        }
        return concreteMap;
    }

    /**
     * Null until the first concreteMap() call, and read only through that method.
     */
    private static Map<Block, Block> concreteMap;

    /** Consomme un bloc : bûche calcinée, cendre, herbe calcinée en dessous ou destruction. */
    public static boolean consume(ServerLevel level, BlockPos pos, BlockState state) {
        // Each handled category writes to the world and returns true; only a Fuel value without a
        // case here reaches default and leaves the block unchanged.
        switch (Fuel.of(state)) {
            case LOG -> {
                BlockState charred = toCharredLog(state);
                // Flag 3 both notifies neighbours and sends the change to clients; every setBlock
                // in this class uses it.
                level.setBlock(pos, charred, 3);
                return true;
            }
            case WOODEN_BUILD -> {
                // The configured chance is compared with a uniform float in [0, 1). With 0.3,
                // about 30% of burned wooden builds vanish and 70% become ash blocks.
                if (level.getRandom().nextFloat() < Config.WOOD_VANISH_CHANCE.get()) {
                    level.removeBlock(pos, false);
                } else {
                    level.setBlock(pos, ModBlocks.ASH_BLOCK.get().defaultBlockState(), 3);
                }
                return true;
            }
            case GROUND_COVER -> {
                // The block is removed first, so charSurfaceBelow starts its search at the block
                // directly underneath.
                level.removeBlock(pos, false);
                charSurfaceBelow(level, pos, 1); // l'herbe juste en dessous est calcinée aussi
                return true;
            }
            case LEAVES -> {
                level.removeBlock(pos, false);
                // Depth 3 lets burning foliage char grass up to three blocks lower; leaves at y =
                // 70 check y = 69, 68 and 67.
                charSurfaceBelow(level, pos, 3); // le sol jusqu'à trois blocs sous le feuillage
                return true;
            }
            case OTHER -> {
                level.removeBlock(pos, false);
                return true;
            }
            default -> {
                return false; // aucune transformation ici
            }
        }
    }

    /** Bûche → bûche calcinée, en conservant l'axe. */
    public static BlockState toCharredLog(BlockState state) {
        BlockState charred = ModBlocks.CHARRED_LOG.get().defaultBlockState();
        // States without an AXIS property keep the charred log's default axis.
        if (state.hasProperty(RotatedPillarBlock.AXIS)) {
            charred = charred.setValue(RotatedPillarBlock.AXIS, state.getValue(RotatedPillarBlock.AXIS));
        }
        return charred;
    }

    /** Bûche → bûche calcinée, sinon null. */
    public static BlockState toCharred(BlockState state) {
        // Tests the logs tag directly, unlike consume, which goes through Fuel.of; callers must
        // handle null for every other block.
        if (state.is(BlockTags.LOGS)) {
            return toCharredLog(state);
        }
        return null;
    }

    /** Calcine la surface herbeuse du premier bloc non vide sous la position, dans la profondeur donnée. */
    public static void charSurfaceBelow(ServerLevel level, BlockPos pos, int maxDepth) {
        // The mutable cursor walks down without allocating, and is frozen with immutable() before
        // charSurface writes at it.
        BlockPos.MutableBlockPos cursor = pos.mutable();
        for (int i = 0; i < maxDepth; i++) {
            cursor.move(Direction.DOWN);
            BlockState below = level.getBlockState(cursor);
            // The search stops at the first non-air block even when it is not grass, so a log
            // under leaves shields the grass beneath it. Air for all maxDepth steps changes
            // nothing, and maxDepth 0 checks nothing.
            if (!below.isAir()) {
                charSurface(level, cursor.immutable(), below);
                return; // seulement le premier bloc non vide rencontré
            }
        }
    }

    /** Surface herbeuse → herbe calcinée. */
    public static boolean charSurface(ServerLevel level, BlockPos pos, BlockState state) {
        // The replacement uses the charred grass's default state, so any properties of the
        // original surface are dropped.
        if (Fuel.isGrassSurface(state)) {
            level.setBlock(pos, ModBlocks.CHARRED_GRASS_BLOCK.get().defaultBlockState(), 3);
            return true;
        }
        return false;
    }

    /** Roche → version fissurée, son. False si le bloc n'est pas fissurable. */
    public static boolean crack(ServerLevel level, BlockPos pos, BlockState state) {
        BlockState cracked = toCracked(state);
        if (cracked == null) {
            return false;
        }
        level.setBlock(pos, cracked, 3);
        // A null player excludes no one from hearing the sound; volume is 0.35 and pitch is drawn
        // from [0.6, 0.8).
        level.playSound(null, pos, SoundEvents.STONE_BREAK, SoundSource.BLOCKS, 0.35F,
                0.6F + level.getRandom().nextFloat() * 0.2F);
        return true;
    }

    /** Bloc de roche → bloc fissuré correspondant, ou null. */
    public static BlockState toCracked(BlockState state) {
        // Already cracked blocks map to null first, so cracking is one-way and crack returns false
        // on a second attempt at the same block.
        if (state.is(ModBlocks.CRACKED_STONE.get()) || state.is(ModBlocks.CRACKED_BRICKS.get())
                || state.is(ModBlocks.CRACKED_SANDSTONE.get()) || state.getBlock() instanceof CrackedBlock) {
            return null; // déjà fissuré
        }
        // Checks run in order and the first match wins: concrete colour, then sandstone, brick and
        // stone families.
        Block concrete = concreteMap().get(state.getBlock());
        if (concrete != null) {
            // Stairs, slabs and walls become the full cracked block in its default state, so their
            // shape is not kept.
            return concrete.defaultBlockState();
        }
        if (isSandstone(state)) {
            return ModBlocks.CRACKED_SANDSTONE.get().defaultBlockState();
        }
        if (isBrick(state)) {
            return ModBlocks.CRACKED_BRICKS.get().defaultBlockState();
        }
        if (isStone(state)) {
            return ModBlocks.CRACKED_STONE.get().defaultBlockState();
        }
        return null;
    }

    /** Pierre et variantes : pierre de base, pavés, briques de pierre, granite, diorite, andésite, deepslate, blackstone… */
    public static boolean isStone(BlockState state) {
        // Two vanilla tags plus an explicit block list; anything outside both tags and the list is
        // not treated as stone here.
        return state.is(BlockTags.BASE_STONE_OVERWORLD) || state.is(BlockTags.STONE_BRICKS)
                || state.is(Blocks.COBBLESTONE) || state.is(Blocks.MOSSY_COBBLESTONE)
                || state.is(Blocks.COBBLESTONE_STAIRS) || state.is(Blocks.COBBLESTONE_SLAB) || state.is(Blocks.COBBLESTONE_WALL)
                || state.is(Blocks.MOSSY_COBBLESTONE_STAIRS) || state.is(Blocks.MOSSY_COBBLESTONE_SLAB) || state.is(Blocks.MOSSY_COBBLESTONE_WALL)
                || state.is(Blocks.STONE_STAIRS) || state.is(Blocks.STONE_SLAB)
                || state.is(Blocks.SMOOTH_STONE) || state.is(Blocks.SMOOTH_STONE_SLAB)
                || state.is(Blocks.STONE_BRICK_STAIRS) || state.is(Blocks.STONE_BRICK_SLAB) || state.is(Blocks.STONE_BRICK_WALL)
                || state.is(Blocks.GRANITE_STAIRS) || state.is(Blocks.GRANITE_SLAB) || state.is(Blocks.GRANITE_WALL)
                || state.is(Blocks.POLISHED_GRANITE) || state.is(Blocks.POLISHED_GRANITE_STAIRS) || state.is(Blocks.POLISHED_GRANITE_SLAB)
                || state.is(Blocks.DIORITE_STAIRS) || state.is(Blocks.DIORITE_SLAB) || state.is(Blocks.DIORITE_WALL)
                || state.is(Blocks.POLISHED_DIORITE) || state.is(Blocks.POLISHED_DIORITE_STAIRS) || state.is(Blocks.POLISHED_DIORITE_SLAB)
                || state.is(Blocks.ANDESITE_STAIRS) || state.is(Blocks.ANDESITE_SLAB) || state.is(Blocks.ANDESITE_WALL)
                || state.is(Blocks.POLISHED_ANDESITE) || state.is(Blocks.POLISHED_ANDESITE_STAIRS) || state.is(Blocks.POLISHED_ANDESITE_SLAB)
                || state.is(Blocks.COBBLED_DEEPSLATE) || state.is(Blocks.POLISHED_DEEPSLATE) || state.is(Blocks.DEEPSLATE_BRICKS)
                || state.is(Blocks.DEEPSLATE_TILES) || state.is(Blocks.CHISELED_DEEPSLATE)
                || state.is(Blocks.CALCITE) || state.is(Blocks.DRIPSTONE_BLOCK)
                || state.is(Blocks.BLACKSTONE) || state.is(Blocks.POLISHED_BLACKSTONE);
    }

    /** Bloc de maçonnerie non couvert par {@link #isStone} : briques de maçon, brique du Nether, terre cuite. */
    public static boolean isBrick(BlockState state) {
        // Plain terracotta is tested directly, and BlockTags.TERRACOTTA adds whatever blocks carry
        // that tag.
        return state.is(Blocks.BRICKS) || state.is(Blocks.BRICK_STAIRS) || state.is(Blocks.BRICK_SLAB)
                || state.is(Blocks.BRICK_WALL)
                || state.is(Blocks.NETHER_BRICKS) || state.is(Blocks.NETHER_BRICK_STAIRS)
                || state.is(Blocks.NETHER_BRICK_SLAB) || state.is(Blocks.NETHER_BRICK_WALL)
                || state.is(Blocks.NETHER_BRICK_FENCE) || state.is(Blocks.RED_NETHER_BRICKS)
                || state.is(Blocks.RED_NETHER_BRICK_STAIRS) || state.is(Blocks.RED_NETHER_BRICK_SLAB)
                || state.is(Blocks.RED_NETHER_BRICK_WALL) || state.is(Blocks.CHISELED_NETHER_BRICKS)
                || state.is(Blocks.TERRACOTTA) || state.is(BlockTags.TERRACOTTA);
    }

    /** Bloc de grès (tous types, y compris murs). */
    public static boolean isSandstone(BlockState state) {
        return state.is(Blocks.SANDSTONE) || state.is(Blocks.CHISELED_SANDSTONE) || state.is(Blocks.CUT_SANDSTONE)
                || state.is(Blocks.SMOOTH_SANDSTONE) || state.is(Blocks.SANDSTONE_STAIRS)
                || state.is(Blocks.SANDSTONE_SLAB) || state.is(Blocks.SANDSTONE_WALL) || state.is(Blocks.CUT_SANDSTONE_SLAB)
                || state.is(Blocks.SMOOTH_SANDSTONE_STAIRS) || state.is(Blocks.SMOOTH_SANDSTONE_SLAB)
                || state.is(Blocks.RED_SANDSTONE) || state.is(Blocks.CHISELED_RED_SANDSTONE) || state.is(Blocks.CUT_RED_SANDSTONE)
                || state.is(Blocks.SMOOTH_RED_SANDSTONE) || state.is(Blocks.RED_SANDSTONE_STAIRS)
                || state.is(Blocks.RED_SANDSTONE_SLAB) || state.is(Blocks.RED_SANDSTONE_WALL)
                || state.is(Blocks.CUT_RED_SANDSTONE_SLAB) || state.is(Blocks.SMOOTH_RED_SANDSTONE_STAIRS)
                || state.is(Blocks.SMOOTH_RED_SANDSTONE_SLAB);
    }

    /**
     * Matches the impermeable tag, a plain glass pane, or any IronBarsBlock other than iron bars
     * itself. Because && binds tighter than ||, the instanceof test and the iron-bars exclusion
     * form one clause.
     */
    public static boolean isGlass(BlockState state) {
        return state.is(BlockTags.IMPERMEABLE) || state.is(Blocks.GLASS_PANE)
                || state.getBlock() instanceof IronBarsBlock && !state.is(Blocks.IRON_BARS);
    }

    private BurnTransforms() {
    }
}
