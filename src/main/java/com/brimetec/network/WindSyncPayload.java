/*
 * Carries a wind angle and strength as two doubles under the wildfire:wind_sync id. The stream
 * codec writes angle then strength and builds the record again in that order. On receipt the
 * handler stores both values for the receiving player's current dimension through
 * WindManager.setClient.
 */
package com.brimetec.network;

import com.brimetec.fire.WindManager;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record WindSyncPayload(double angle, double strength) implements CustomPacketPayload {

    public static final Type<WindSyncPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("wildfire", "wind_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, WindSyncPayload> STREAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.DOUBLE, WindSyncPayload::angle,
            ByteBufCodecs.DOUBLE, WindSyncPayload::strength,
            WindSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleOnClient(WindSyncPayload payload, IPayloadContext context) {
        // enqueueWork moves the update off the network thread, and the null check skips a packet
        // that comes with no player available.
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player != null) {
                WindManager.setClient(player.level().dimension(),
                    payload.angle, payload.strength);
            }
        });
    }
}
