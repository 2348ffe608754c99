package com.brimetec.registry;

import com.brimetec.block.CrackedBlock;
import com.brimetec.block.FireHydrantBlock;
import com.brimetec.block.FuelStainBlock;
import com.brimetec.block.WildfireBlock;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Block registrations for the "wildfire" namespace. The ids match those of ModItems, so each block
 * item shares its block's id, for example wildfire:charred_log.
 */
public final class ModBlocks {
    private ModBlocks() {
    }

    /**
     * No block is created until register(IEventBus) attaches this register to the mod bus and the
     * block registry event fires.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, "wildfire");

    // --- Restes du feu ---

    public static final DeferredHolder<Block, Block> CHARRED_GRASS_BLOCK = BLOCKS.register("charred_grass_block",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.DIRT)));

    /** A pillar block, so a charred log keeps the axis of the log it replaces. */
    public static final DeferredHolder<Block, RotatedPillarBlock> CHARRED_LOG = BLOCKS.register("charred_log",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LOG)));

    public static final DeferredHolder<Block, Block> ASH_BLOCK = BLOCKS.register("ash_block",
            () -> new Block(BlockBehaviour.Properties.of().strength(0.5F)));

    // --- Blocs fissures (soumis a la gravite) ---
    // Each one copies the properties of the block it comes from.

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_STONE = BLOCKS.register("cracked_stone",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STONE)));

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_BRICKS = BLOCKS.register("cracked_bricks",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BRICKS)));

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_SANDSTONE = BLOCKS.register("cracked_sandstone",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SANDSTONE)));

    /** The sixteen cracked concretes, in the vanilla dye colour order like ModItems. */
    public static final DeferredHolder<Block, CrackedBlock> CRACKED_WHITE_CONCRETE = BLOCKS.register("cracked_white_concrete",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WHITE_CONCRETE)));

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_ORANGE_CONCRETE = BLOCKS.register("cracked_orange_concrete",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.ORANGE_CONCRETE)));

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_MAGENTA_CONCRETE = BLOCKS.register("cracked_magenta_concrete",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.MAGENTA_CONCRETE)));

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_LIGHT_BLUE_CONCRETE = BLOCKS.register("cracked_light_blue_concrete",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.LIGHT_BLUE_CONCRETE)));

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_YELLOW_CONCRETE = BLOCKS.register("cracked_yellow_concrete",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.YELLOW_CONCRETE)));

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_LIME_CONCRETE = BLOCKS.register("cracked_lime_concrete",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.LIME_CONCRETE)));

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_PINK_CONCRETE = BLOCKS.register("cracked_pink_concrete",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.PINK_CONCRETE)));

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_GRAY_CONCRETE = BLOCKS.register("cracked_gray_concrete",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.GRAY_CONCRETE)));

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_LIGHT_GRAY_CONCRETE = BLOCKS.register("cracked_light_gray_concrete",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.LIGHT_GRAY_CONCRETE)));

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_CYAN_CONCRETE = BLOCKS.register("cracked_cyan_concrete",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CYAN_CONCRETE)));

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_PURPLE_CONCRETE = BLOCKS.register("cracked_purple_concrete",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.PURPLE_CONCRETE)));

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_BLUE_CONCRETE = BLOCKS.register("cracked_blue_concrete",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BLUE_CONCRETE)));

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_BROWN_CONCRETE = BLOCKS.register("cracked_brown_concrete",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BROWN_CONCRETE)));

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_GREEN_CONCRETE = BLOCKS.register("cracked_green_concrete",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.GREEN_CONCRETE)));

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_RED_CONCRETE = BLOCKS.register("cracked_red_concrete",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.RED_CONCRETE)));

    public static final DeferredHolder<Block, CrackedBlock> CRACKED_BLACK_CONCRETE = BLOCKS.register("cracked_black_concrete",
            () -> new CrackedBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BLACK_CONCRETE)));

    // --- Materiel ---

    /** A metal post: as hard as an iron block to break, and not a full cube. */
    public static final DeferredHolder<Block, FireHydrantBlock> FIRE_HYDRANT = BLOCKS.register("fire_hydrant",
            () -> new FireHydrantBlock(BlockBehaviour.Properties.of().strength(5.0F, 6.0F).noOcclusion()));

    // --- Feu et carburant (sans objet) ---

    /**
     * Like the game's fire: no collision, breaks at once, can be built over.
     * Light grows with intensity, from 7 at 0 to 15 at 4.
     */
    public static final DeferredHolder<Block, WildfireBlock> WILDFIRE = BLOCKS.register("wildfire",
            () -> new WildfireBlock(BlockBehaviour.Properties.of()
                    .noCollission()
                    .instabreak()
                    .replaceable()
                    .lightLevel(state -> 7 + 2 * state.getValue(WildfireBlock.INTENSITY))));

    /** Random ticks drive evaporation and the check for fire nearby. */
    public static final DeferredHolder<Block, FuelStainBlock> FUEL_STAIN = BLOCKS.register("fuel_stain",
            () -> new FuelStainBlock(BlockBehaviour.Properties.of().noCollission().instabreak().randomTicks()));

    /**
     * Call this once, on the mod event bus, during mod construction. WildfireMod calls it before
     * ModItems.register, whose block items read these holders.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
