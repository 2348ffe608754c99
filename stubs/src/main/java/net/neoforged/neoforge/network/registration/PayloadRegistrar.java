// Stand-in for NeoForge's PayloadRegistrar: records each server-to-client payload with its codec and handler.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** A registered play-to-client payload. */
    public record Registration<T extends CustomPacketPayload>(String version, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                              IPayloadHandler<T> handler) {}

    public static final Map<ResourceLocation, Registration<?>> CLIENTBOUND = new ConcurrentHashMap<>();
    private final String version;

    public PayloadRegistrar(String version) { this.version = version; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // A second registration of the same id replaces the first here, whereas NeoForge rejects
        // duplicate payload ids with an exception.
        CLIENTBOUND.put(type.id(), new Registration<>(version, codec, handler));
        return this;
    }
}
