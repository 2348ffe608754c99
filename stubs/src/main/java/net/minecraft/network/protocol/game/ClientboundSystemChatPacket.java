// Stand-in for the game's ClientboundSystemChatPacket (Minecraft 1.21.1): a message for a player, in chat or above
// the hotbar (overlay).
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSystemChatPacket(Component content, boolean overlay) implements Packet<Object> {
}
