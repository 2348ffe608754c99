// Stand-in for the game's CustomPacketPayload: a mod packet's content, tagged with its type id.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** Identifies one kind of payload on the wire. */
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
