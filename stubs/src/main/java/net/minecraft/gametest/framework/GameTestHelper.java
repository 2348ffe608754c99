// Stand-in for the game's GameTestHelper (Minecraft 1.21.1): a test's own area of the level, positions relative to
// its origin, checks, and the test's outcome.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    final List<Runnable> successChecks = new ArrayList<>();
    boolean succeeded;

    GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel getLevel() { return level; }
    public BlockPos absolutePos(BlockPos rel) { return origin.offset(rel); }

    public void setBlock(BlockPos rel, Block block) { setBlock(rel, block.defaultBlockState()); }
    public void setBlock(BlockPos rel, BlockState state) { level.setBlock(absolutePos(rel), state, 3); }
    public BlockState getBlockState(BlockPos rel) { return level.getBlockState(absolutePos(rel)); }

    /** A player that is not in the level, standing at the test's origin. */
    public Player makeMockPlayer(GameType type) { return new Player(level, origin, 0.0F, type); }

    /** A server player added to the level at the test's origin; the runner removes it after the test. */
    public ServerPlayer makeMockServerPlayerInLevel() {
        ServerPlayer player = new ServerPlayer(level.getServer(), level, origin, GameType.SURVIVAL);
        level.addFreshEntity(player);
        return player;
    }

    public void assertBlockPresent(Block block, BlockPos rel) {
        BlockState s = getBlockState(rel);
        if (!s.is(block)) fail("Expected " + block + ", got " + s.getBlock(), rel);
    }

    public void assertBlockNotPresent(Block block, BlockPos rel) {
        if (getBlockState(rel).is(block)) fail("Did not expect " + block, rel);
    }

    public <T extends Comparable<T>> void assertBlockProperty(BlockPos rel, Property<T> property, T value) {
        T actual = getBlockState(rel).getValue(property);
        if (!actual.equals(value)) fail("Expected property " + property + " to be " + value + ", is " + actual, rel);
    }

    public void assertTrue(boolean condition, String message) { if (!condition) fail(message); }
    public void assertFalse(boolean condition, String message) { if (condition) fail(message); }

    public void fail(String message, BlockPos rel) { fail(message + " at " + absolutePos(rel).toShortString() + " (relative " + rel.toShortString() + ")"); }
    public void fail(String message) { throw new GameTestAssertException(message); }

    public void succeed() { succeeded = true; }

    /** The test passes on the first tick the checks run without a failed assertion. */
    public void succeedWhen(Runnable checks) { successChecks.add(checks); }
}
