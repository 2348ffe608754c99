// Stand-in for NeoForge's PacketDistributor: encodes a payload with its registered codec into a real buffer and,
// for each player of the dimension, decodes it and runs the registered handler with that player.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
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
        reg.codec().encode(buf, payload);
        T received = reg.codec().decode(buf);
        reg.handler().handle(received, new IPayloadContext() {
            public Player player() { return player; }
            public CompletableFuture<Void> enqueueWork(Runnable task) { return CompletableFuture.runAsync(task, Runnable::run); }
        });
    }

    private PacketDistributor() {}
}
