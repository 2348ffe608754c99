// Stand-in for the game's LevelReader (Minecraft 1.21.1).
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
    int getMinBuildHeight();
    int getMaxBuildHeight();
    boolean isClientSide();
}
