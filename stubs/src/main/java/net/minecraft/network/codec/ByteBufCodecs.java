// Stand-in for the game's ByteBufCodecs: stream codecs for plain values on a netty buffer.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Double> DOUBLE = new StreamCodec<>() {
        @Override public Double decode(ByteBuf buffer) { return buffer.readDouble(); }
        @Override public void encode(ByteBuf buffer, Double value) { buffer.writeDouble(value); }
    };
}
