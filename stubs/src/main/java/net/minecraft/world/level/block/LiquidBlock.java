// Stand-in for the game's LiquidBlock (Minecraft 1.21.1): the block of a fluid source; it does not flow.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final FlowingFluid fluid;

    public LiquidBlock(FlowingFluid fluid, Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    @Override protected MapCodec<? extends LiquidBlock> codec() { return new MapCodec<>(p -> new LiquidBlock(fluid, (Properties) p)); }

    @Override protected FluidState getFluidState(BlockState state) { return fluid.getSource(false); }
}
