// Stand-in for the game's FallingBlock (Minecraft 1.21.1): with nothing below, the block drops one block every
// two ticks until it lands, standing in for the game's falling block entity.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public abstract class FallingBlock extends Block {
    protected FallingBlock(Properties properties) { super(properties); }

    @Override protected abstract MapCodec<? extends FallingBlock> codec();

    @Override protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        level.scheduleTick(pos, this, 2);
    }

    @Override protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level,
                                               BlockPos pos, BlockPos neighbourPos) {
        level.scheduleTick(pos, this, 2);
        return state;
    }

    /**
     * Moves the block itself down here; the game instead spawns a falling block entity that
     * carries it.
     */
    @Override protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos below = pos.below();
        if (below.getY() >= level.getMinBuildHeight() && isFree(level.getBlockState(below))) {
            level.setBlock(pos, level.getFluidState(pos).createLegacyBlock(), 3);
            level.setBlock(below, state, 3);
        }
    }

    public static boolean isFree(BlockState state) {
        // Fire does not count as free here, unlike the game.
        return state.isAir() || state.canBeReplaced() || !state.getFluidState().isEmpty();
    }
}
