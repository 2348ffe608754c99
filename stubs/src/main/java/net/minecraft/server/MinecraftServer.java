// Stand-in for the game's MinecraftServer (Minecraft 1.21.1): the overworld and the nether, the command dispatcher
// (RegisterCommandsEvent fires once the levels exist), and one server tick over every level.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Commands commands = new Commands();

    /** With flat, the overworld is the default superflat; otherwise it is empty, as the game tests want it. */
    public MinecraftServer(boolean flat) {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, flat));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, false));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Collection<ServerLevel> getAllLevels() { return levels.values(); }
    public Commands getCommands() { return commands; }

    public void tickServer() {
        for (ServerLevel level : levels.values()) level.tick();
    }

    /** The console: permission level 4, at the world spawn 0 -60 0, printing to standard output. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(c -> System.out.println(c.getString()), Vec3.atBottomCenterOf(new BlockPos(0, -60, 0)),
                overworld(), 4, this);
    }
}
