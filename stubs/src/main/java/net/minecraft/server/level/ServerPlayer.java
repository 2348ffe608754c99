// Stand-in for the game's ServerPlayer (Minecraft 1.21.1): a player on the server, with its connection and the
// right-click handling of its game mode.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public final MinecraftServer server;

    /**
     * Takes a position and game mode, where the game's player is built from a profile and client
     * settings.
     */
    public ServerPlayer(MinecraftServer server, ServerLevel level, BlockPos pos, GameType gameType) {
        super(level, pos, 0.0F, gameType);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level; }

    @Override public void displayClientMessage(Component message, boolean overlay) {
        connection.send(new ClientboundSystemChatPacket(message, overlay));
    }
}
