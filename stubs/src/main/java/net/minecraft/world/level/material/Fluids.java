// Stand-in for the game's Fluids (Minecraft 1.21.1).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid(() -> Blocks.AIR.defaultBlockState());
    /**
     * The game has separate flowing fluids, FLOWING_WATER and FLOWING_LAVA; here each fluid
     * carries both its source and its flowing state.
     */
    public static final FlowingFluid WATER = new FlowingFluid(() -> Blocks.WATER.defaultBlockState());
    public static final FlowingFluid LAVA = new FlowingFluid(() -> Blocks.LAVA.defaultBlockState());

    private Fluids() {}
}
