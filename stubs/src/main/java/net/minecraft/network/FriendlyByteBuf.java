// Stand-in for the game's FriendlyByteBuf: a netty buffer view over another buffer, used by packet codecs.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

/** Shares the wrapped buffer's bytes but keeps its own reader and writer indices. */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
