// Stand-in for the game's FlowingFluid (Minecraft 1.21.1); the stand-in's fluids do not flow.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.level.block.state.BlockState;

public class FlowingFluid extends Fluid {
    FlowingFluid(Supplier<BlockState> legacyBlock) { super(legacyBlock); }

    /** The source state; the falling flag is not modelled. */
    public FluidState getSource(boolean falling) { return state(true); }
}
