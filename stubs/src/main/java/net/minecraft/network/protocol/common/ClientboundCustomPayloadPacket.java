// Stand-in for the game's ClientboundCustomPayloadPacket (Minecraft 1.21.1): a mod's payload on its way to a client,
// as the bytes its codec wrote.
package net.minecraft.network.protocol.common;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

public record ClientboundCustomPayloadPacket(ResourceLocation id, ByteBuf data) implements Packet<Object> {
}
