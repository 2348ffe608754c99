/*
 * Carries a wind angle and strength from server to client as two doubles, and on the client stores
 * them in WindManager for the current dimension.
 */
package com.brimetec.network;

import com.brimetec.fire.WindManager;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class WindSyncPacket {

    private final double angle;
    private final double strength;

    public WindSyncPacket(double angle, double strength) {
        this.angle = angle;
        this.strength = strength;
    }

    public static void encode(WindSyncPacket msg, FriendlyByteBuf buf) {
        buf.writeDouble(msg.angle);
        buf.writeDouble(msg.strength);
    }

    public static WindSyncPacket decode(FriendlyByteBuf buf) {
        // Arguments are evaluated left to right, so the first double read is the angle, matching
        // the order in encode.
        return new WindSyncPacket(buf.readDouble(), buf.readDouble());
    }

    public static void handle(WindSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The update is queued onto the main thread and runs only on a physical client, so a
        // dedicated server receiving it does nothing.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> applyOnClient(msg)));
        ctx.get().setPacketHandled(true);
    }

    private static void applyOnClient(WindSyncPacket msg) {
        ClientLevel level = Minecraft.getInstance().level;
        // With no loaded world there is no dimension to store wind for, so the packet is dropped.
        if (level == null) return;
        WindManager.setClient(level.dimension(), msg.angle, msg.strength);
    }
}
