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
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    /** A barely visible residue. */
    private static final VoxelShape SHAPE = Shapes.m_83048_(0, 0, 0, 1, 0.0625, 1);

    public FuelStainBlock(BlockBehaviour.Properties props) {
        super(props);
        m_49959_(f_49792_.m_61090_().m_61124_(WATERLOGGED, Boolean.FALSE));
    }

    @Override
    public void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(WATERLOGGED);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // It is a residue, not thick enough to be in your way.
        return Shapes.m_83040_();
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // A waterlogged state reports water, so the fluid stays visible until the update below
        // removes the stain.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Checked before the support test, so a stain is rejected in water even on solid ground.
        if (state.m_61143_(WATERLOGGED)) return false;          // gasoline and water do not mix
        BlockPos below = pos.m_7495_();
        // Needs a sturdy upward face below, the same rule the jerry can checks before pouring.
        return level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState nbr, LevelAccessor level,
                              BlockPos pos, BlockPos nbrPos) {
        // Any neighbour change re-runs the survival rules; a failed check replaces the stain with
        // the default state of that block.
        if (state.m_61143_(WATERLOGGED)) return Blocks.f_50016_.m_49966_();
        return m_7898_(state, level, pos) ? state : Blocks.f_50016_.m_49966_();
    }

    // -------------------------------------------------------------------------
    //  Ignition — flashover
    // -------------------------------------------------------------------------

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block nbr, BlockPos nbrPos, boolean moving) {
        super.m_6861_(state, level, pos, nbr, nbrPos, moving);
        // Flashover runs on the server only; client-side neighbour updates just pass through to
        // super.
        if (level instanceof ServerLevel sl && isFireNearby(level, pos)) flashover(sl, pos);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Fire is checked before evaporation, so a puddle next to fire always flashes instead of
        // drying up on that tick.
        if (isFireNearby(level, pos)) { flashover(level, pos); return; }
        // A neglected puddle does not keep forever.
        if (Config.FUEL_EVAPORATES.get() && random.m_188503_(8) == 0) {
            // With the option on, 1 in 8 random ticks removes the stain (the roll is 0 to 7).
            level.m_7471_(pos, false);
        }
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // A burning entity passing through sets it off.
        if (level instanceof ServerLevel sl && entity.m_6060_()) flashover(sl, pos);
    }

    /**
     * All six faces count, including straight up and down; only these four block types set it off.
     */
    private static boolean isFireNearby(LevelReader level, BlockPos pos) {
        for (Direction d : Direction.values()) {
            BlockState s = level.m_8055_(pos.m_121945_(d));
            if (s.m_60713_(ModBlocks.WILDFIRE.get()) || s.m_60713_(Blocks.f_50083_)
                    || s.m_60713_(Blocks.f_50084_) || s.m_60713_(Blocks.f_49991_)) {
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
        if (!(level.m_8055_(pos).m_60734_() instanceof FuelStainBlock)) return;

        // Removed before the neighbours are scheduled, so their flashovers fail the guard here and
        // never bounce back to this spot.
        level.m_7471_(pos, false);

        RandomSource rng = level.f_46441_;
        // A whump, then a crackle.
        level.m_5594_(null, pos, SoundEvents.f_11874_, SoundSource.BLOCKS,
                1.2f, 0.7f + rng.m_188501_() * 0.3f);
        level.m_5594_(null, pos, SoundEvents.f_11913_, SoundSource.BLOCKS,
                0.5f, 1.6f + rng.m_188501_() * 0.3f);

        level.m_8767_(ParticleTypes.f_123744_,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.4, pos.m_123343_() + 0.5,
                40, 0.6, 0.4, 0.6, 0.12);
        level.m_8767_(ParticleTypes.f_123755_,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.8, pos.m_123343_() + 0.5,
                12, 0.5, 0.5, 0.5, 0.05);

        // Every flashover hurls embers.
        int n = Config.FUEL_EMBER_BURST.get();
        // A count of zero or less throws no embers. Each ember gets a horizontal velocity between
        // -0.45 and 0.45 and an upward one between 0.25 and 0.75.
        for (int i = 0; i < n; i++) {
            EmberManager.spawnDirected(level, pos,
                    (rng.m_188500_() - 0.5) * 0.9, 0.25 + rng.m_188500_() * 0.5, (rng.m_188500_() - 0.5) * 0.9, 3);
        }

        // Set the spot itself alight.
        WildfireBlock.ignite(level, pos, 3);

        // Neighbouring puddles, on the same level or one up or down,
        // flash over a moment later, so the fire cascades along the layer.
        for (Direction d : Direction.Plane.HORIZONTAL) {
            // Twelve spots are checked, four sides on three heights; the stains directly above and
            // below are not.
            for (int up = -1; up <= 1; up++) {
                BlockPos spot = pos.m_121945_(d).m_6630_(up);
                if (level.m_8055_(spot).m_60734_() instanceof FuelStainBlock) {
                    // A 2-tick delay makes the fire travel outward step by step, each neighbour
                    // then scheduling its own.
                    level.m_186460_(spot, level.m_8055_(spot).m_60734_(), 2);
                }
            }
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Scheduled ticks come from a neighbour's flashover; the guard in flashover ignores stains
        // already gone.
        flashover(level, pos);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Now and then a faint wisp rises off the surface.
        if (random.m_188503_(6) != 0) return;
        // Spawned at 0.07, just above the 0.0625 surface, at a random point across the block.
        level.m_7106_(ParticleTypes.f_123762_,
                pos.m_123341_() + random.m_188500_(), pos.m_123342_() + 0.07, pos.m_123343_() + random.m_188500_(),
                0, 0.005, 0);
    }
}
