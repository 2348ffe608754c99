// Stand-in for the game's ItemBlockRenderTypes (Minecraft 1.21.1): the layer each block is drawn in, solid unless set.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> LAYERS = new ConcurrentHashMap<>();

    public static void setRenderLayer(Block block, RenderType type) { LAYERS.put(block, type); }
    public static RenderType getChunkRenderType(BlockState state) { return LAYERS.getOrDefault(state.getBlock(), RenderType.solid()); }

    private ItemBlockRenderTypes() {}
}
