// Stand-in for the game's LevelAccessor (Minecraft 1.21.1).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
    void scheduleTick(BlockPos pos, Block block, int delay);
    RandomSource getRandom();
    /**
     * The game declares this in LevelWriter, which its LevelAccessor extends.
     */
    boolean setBlock(BlockPos pos, BlockState state, int flags);
}
