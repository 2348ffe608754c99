// Stand-in for the game's Fluid (Minecraft 1.21.1): water, lava or nothing, with its source and flowing forms.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.level.block.state.BlockState;

public class Fluid {
    private final FluidState source, flowing;
    private final Supplier<BlockState> legacyBlock;

    Fluid(Supplier<BlockState> legacyBlock) {
        this.legacyBlock = legacyBlock;
        this.source = new FluidState(this, true);
        this.flowing = new FluidState(this, false);
    }

    public FluidState defaultFluidState() { return source; }
    FluidState state(boolean isSource) { return isSource ? source : flowing; }
    BlockState legacyBlock() { return legacyBlock.get(); }
    public boolean isSame(Fluid other) { return other == this; }
}
