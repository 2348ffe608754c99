package com.brimetec.block;

import com.brimetec.Config;
import com.brimetec.fire.EmberManager;
import com.brimetec.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A thin puddle of fuel — an ultra-thin slab with no collision.
 *
 * Set alight — by adjacent fire or lava, or by a burning entity passing
 * through it — it <em>flashes over</em>: the puddle vanishes in a burst
 * of flame, smoke and embers, its spot is ignited, and neighbouring
 * puddles are set to flash over a moment later.
 */
public class FuelStainBlock extends Block implements SimpleWaterloggedBlock {

    /**
     * Defaults to false in the constructor; a waterlogged stain never survives the placement check
     * below.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /** A barely visible residue. */
    private static final VoxelShape SHAPE = Shapes.box(0, 0, 0, 1, 0.0625, 1);

    public FuelStainBlock(BlockBehaviour.Properties props) {
        super(props);
        registerDefaultState(stateDefinition.any().setValue(WATERLOGGED, Boolean.FALSE));
    }

    @Override
    public void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(WATERLOGGED);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // It is a residue, not thick enough to be in your way.
        return Shapes.empty();
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // A waterlogged state reports water, so the fluid stays visible until the update below
        // removes the stain.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Checked before the support test, so a stain is rejected in water even on solid ground.
        if (state.getValue(WATERLOGGED)) return false;          // gasoline and water do not mix
        BlockPos below = pos.below();
        // Needs a sturdy upward face below, the same rule the jerry can checks before pouring.
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP);
    }

    @Override
    public BlockState updateShape(BlockState state, Direction dir, BlockState nbr, LevelAccessor level,
                              BlockPos pos, BlockPos nbrPos) {
        // Any neighbour change re-runs the survival rules; a failed check replaces the stain with
        // the default state of that block.
        if (state.getValue(WATERLOGGED)) return Blocks.AIR.defaultBlockState();
        return canSurvive(state, level, pos) ? state : Blocks.AIR.defaultBlockState();
    }

    // -------------------------------------------------------------------------
    //  Ignition — flashover
    // -------------------------------------------------------------------------

    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block nbr, BlockPos nbrPos, boolean moving) {
        super.neighborChanged(state, level, pos, nbr, nbrPos, moving);
        // Flashover runs on the server only; client-side neighbour updates just pass through to
        // super.
        if (level instanceof ServerLevel sl && isFireNearby(level, pos)) flashover(sl, pos);
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Fire is checked before evaporation, so a puddle next to fire always flashes instead of
        // drying up on that tick.
        if (isFireNearby(level, pos)) { flashover(level, pos); return; }
        // A neglected puddle does not keep forever.
        if (Config.FUEL_EVAPORATES.get() && random.nextInt(8) == 0) {
            // With the option on, 1 in 8 random ticks removes the stain (the roll is 0 to 7).
            level.removeBlock(pos, false);
        }
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // A burning entity passing through sets it off.
        if (level instanceof ServerLevel sl && entity.isOnFire()) flashover(sl, pos);
    }

    /**
     * All six faces count, including straight up and down; only these four block types set it off.
     */
    private static boolean isFireNearby(LevelReader level, BlockPos pos) {
        for (Direction d : Direction.values()) {
            BlockState s = level.getBlockState(pos.relative(d));
            if (s.is(ModBlocks.WILDFIRE.get()) || s.is(Blocks.FIRE)
                    || s.is(Blocks.SOUL_FIRE) || s.is(Blocks.LAVA)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flashover: the puddle is removed and replaced by fire, embers
     * are thrown out, and neighbouring puddles are set to follow.
     */
    public static void flashover(ServerLevel level, BlockPos pos) {
        // This guard makes repeat calls harmless, for example a scheduled tick arriving after a
        // burning entity already consumed the stain.
        if (!(level.getBlockState(pos).getBlock() instanceof FuelStainBlock)) return;

        // Removed before the neighbours are scheduled, so their flashovers fail the guard here and
        // never bounce back to this spot.
        level.removeBlock(pos, false);

        RandomSource rng = level.random;
        // A whump, then a crackle.
        level.playSound(null, pos, SoundEvents.FIRECHARGE_USE, SoundSource.BLOCKS,
                1.2f, 0.7f + rng.nextFloat() * 0.3f);
        level.playSound(null, pos, SoundEvents.FIRE_AMBIENT, SoundSource.BLOCKS,
                0.5f, 1.6f + rng.nextFloat() * 0.3f);

        level.sendParticles(ParticleTypes.FLAME,
                pos.getX() + 0.5, pos.getY() + 0.4, pos.getZ() + 0.5,
                40, 0.6, 0.4, 0.6, 0.12);
        level.sendParticles(ParticleTypes.LARGE_SMOKE,
                pos.getX() + 0.5, pos.getY() + 0.8, pos.getZ() + 0.5,
                12, 0.5, 0.5, 0.5, 0.05);

        // Every flashover hurls embers.
        int n = Config.FUEL_EMBER_BURST.get();
        // A count of zero or less throws no embers. Each ember gets a horizontal velocity between
        // -0.45 and 0.45 and an upward one between 0.25 and 0.75.
        for (int i = 0; i < n; i++) {
            EmberManager.spawnDirected(level, pos,
                    (rng.nextDouble() - 0.5) * 0.9, 0.25 + rng.nextDouble() * 0.5, (rng.nextDouble() - 0.5) * 0.9, 3);
        }

        // Set the spot itself alight.
        WildfireBlock.ignite(level, pos, 3);

        // Neighbouring puddles, on the same level or one up or down,
        // flash over a moment later, so the fire cascades along the layer.
        for (Direction d : Direction.Plane.HORIZONTAL) {
            // Twelve spots are checked, four sides on three heights; the stains directly above and
            // below are not.
            for (int up = -1; up <= 1; up++) {
                BlockPos spot = pos.relative(d).above(up);
                if (level.getBlockState(spot).getBlock() instanceof FuelStainBlock) {
                    // A 2-tick delay makes the fire travel outward step by step, each neighbour
                    // then scheduling its own.
                    level.scheduleTick(spot, level.getBlockState(spot).getBlock(), 2);
                }
            }
        }
    }

    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Scheduled ticks come from a neighbour's flashover; the guard in flashover ignores stains
        // already gone.
        flashover(level, pos);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Now and then a faint wisp rises off the surface.
        if (random.nextInt(6) != 0) return;
        // Spawned at 0.07, just above the 0.0625 surface, at a random point across the block.
        level.addParticle(ParticleTypes.SMOKE,
                pos.getX() + random.nextDouble(), pos.getY() + 0.07, pos.getZ() + random.nextDouble(),
                0, 0.005, 0);
    }
}
