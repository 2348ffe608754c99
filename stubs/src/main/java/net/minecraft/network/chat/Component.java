// Stand-in for the game's Component (Minecraft 1.21.1): literal or translated chat text.
package net.minecraft.network.chat;

/**
 * Unlike the game's Component, this does not extend FormattedText.
 */
public interface Component extends com.mojang.brigadier.Message {
    String getString();

    static MutableComponent empty() { return literal(""); }

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }

    static MutableComponent translatable(String key) { return new MutableComponent(null, key, new Object[0]); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
}
