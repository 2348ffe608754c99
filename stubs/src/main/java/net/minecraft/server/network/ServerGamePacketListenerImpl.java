// Stand-in for the game's ServerGamePacketListenerImpl (Minecraft 1.21.1): a player's connection; what is sent goes
// to the client attached to it, if any.
package net.minecraft.server.network;

import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    private Consumer<Packet<?>> client = p -> {};

    public void send(Packet<?> packet) { client.accept(packet); }

    /** Connects the receiving end, such as a stand-in client. */
    public void attach(Consumer<Packet<?>> client) { this.client = client; }
}
