// Stand-in for the game's Packet (Minecraft 1.21.1): something the server sends to a client.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
