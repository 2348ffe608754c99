// Stand-in for the game's FluidState (Minecraft 1.21.1).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid type;
    private final boolean source;

    FluidState(Fluid type, boolean source) { this.type = type; this.source = source; }

    public Fluid getType() { return type; }
    public boolean isEmpty() { return type == Fluids.EMPTY; }
    public boolean isSource() { return source && !isEmpty(); }
    public boolean is(Fluid fluid) { return type == fluid; }
    /** The block this fluid leaves when the block holding it goes: air, water or lava. */
    public BlockState createLegacyBlock() { return type.legacyBlock(); }
}
