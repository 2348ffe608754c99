// Stand-in for the game's GameTestAssertException (Minecraft 1.21.1): a failed game test check.
package net.minecraft.gametest.framework;

public class GameTestAssertException extends RuntimeException {
    public GameTestAssertException(String message) { super(message); }
}
