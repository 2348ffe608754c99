/*
 * Sets up the mod's simple network channel with its one message, and sends wind angle and strength
 * to every player in a given dimension.
 */
package com.brimetec.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Client/server packet channel. Carries wind direction and strength to clients.
 */
public final class ModNetwork {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both sides must report protocol "1"; a client or server with another value is refused the
     * channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("wildfire", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    public static void register() {
        // Message ids follow call order from 0, so register must run before any send, and new
        // messages go after existing ones to keep ids stable.
        int id = 0;
        CHANNEL.registerMessage(id++, WindSyncPacket.class,
                WindSyncPacket::encode, WindSyncPacket::decode, WindSyncPacket::handle);
    }

    public static void sendWindToDimension(ServerLevel level, double angle, double strength) {
        CHANNEL.send(PacketDistributor.DIMENSION.with(level::dimension),
                new WindSyncPacket(angle, strength));
    }

    private ModNetwork() {}
}
