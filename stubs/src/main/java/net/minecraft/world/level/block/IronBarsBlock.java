// Stand-in for the game's IronBarsBlock (Minecraft 1.21.1): bars and panes; connections are not modelled.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class IronBarsBlock extends Block {
    public static final MapCodec<IronBarsBlock> CODEC = simpleCodec(IronBarsBlock::new);
    private static final VoxelShape POST = Shapes.box(0.4375, 0, 0.4375, 0.5625, 1, 0.5625);

    public IronBarsBlock(Properties properties) { super(properties); }

    @Override protected MapCodec<? extends IronBarsBlock> codec() { return CODEC; }

    /**
     * Always the lone post here; in the game, arms reach toward each connected side.
     */
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return POST; }
}
