// Stand-in for NeoForge's PacketDistributor: encodes a payload with its registered codec into a real buffer and sends
// it through each player's connection; a client attached there decodes it and runs the handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayersInDimension(ServerLevel level, CustomPacketPayload payload, CustomPacketPayload... others) {
        for (ServerPlayer player : level.players()) {
            sendToPlayer(player, payload, others);
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... others) {
        deliver(player, payload);
        for (CustomPacketPayload p : others) deliver(player, p);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(ServerPlayer player, T payload) {
        var reg = (PayloadRegistrar.Registration<T>) PayloadRegistrar.CLIENTBOUND.get(payload.type().id());
        if (reg == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        // The payload is encoded into bytes at send time here, whereas NeoForge's packet holds the
        // payload and the connection encodes it when writing.
        reg.codec().encode(buf, payload);
        player.connection.send(new ClientboundCustomPayloadPacket(payload.type().id(), buf));
    }

    private PacketDistributor() {}
}
