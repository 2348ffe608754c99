// Stand-in for the game's CommandSourceStack (Minecraft 1.21.1): who runs a command, where, with which permission
// level, and where its chat output goes.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final Consumer<Component> output;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;
    private final MinecraftServer server;

    public CommandSourceStack(Consumer<Component> output, Vec3 position, ServerLevel level, int permissionLevel, MinecraftServer server) {
        this.output = output;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.server = server;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public ServerLevel getLevel() { return level; }
    public Vec3 getPosition() { return position; }
    public MinecraftServer getServer() { return server; }

    /**
     * The broadcastToOps flag is ignored here and the message only goes to this source's output;
     * in the game a true flag also relays it to other operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) { output.accept(message.get()); }
    public void sendFailure(Component message) { output.accept(message); }
}
