// Stand-in for the game's SimpleWaterloggedBlock (Minecraft 1.21.1): marks a block that can hold water.
package net.minecraft.world.level.block;

public interface SimpleWaterloggedBlock {
}
