// Stand-in for the game's dedicated server (Minecraft 1.21.1 with NeoForge 21.1): loads the mods, creates the
// superflat overworld and the nether, ticks them 20 times a second, and runs each line of standard input as a
// console command. Host commands: setblock, fill, weather, tick sprint, stop.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public final class Main {
    private static final DynamicCommandExceptionType UNKNOWN_BLOCK =
            new DynamicCommandExceptionType(id -> Component.literal("Unknown block type '" + id + "'"));
    private static volatile boolean running = true;

    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.DEDICATED_SERVER, Path.of("config"));
        MinecraftServer server = new MinecraftServer(true);
        registerHostCommands(server.getCommands().getDispatcher());
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) {
                // End of the console is the end of the server.
            }
            // End of input here queues a stop, unlike the game's server, which keeps running when
            // its console input ends.
            lines.add("stop");
        }, "Server console handler");
        console.setDaemon(true);
        console.start();
        System.out.println("Done! The server is ready for commands.");
        while (running) {
            long start = System.nanoTime();
            for (String line; running && (line = lines.poll()) != null; ) {
                if (!line.isBlank()) server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line.trim());
            }
            if (!running) break;
            server.tickServer();
            long left = 50_000_000L - (System.nanoTime() - start);
            if (left > 0) TimeUnit.NANOSECONDS.sleep(left);
        }
        System.exit(0);
    }

    private static void registerHostCommands(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("setblock").requires(s -> s.hasPermission(2))
                .then(Commands.argument("pos", BlockPosArgument.blockPos()).then(Commands.argument("block", new BlockArgument())
                        .executes(ctx -> {
                            BlockPos pos = BlockPosArgument.getLoadedBlockPos(ctx, "pos");
                            if (!ctx.getSource().getLevel().setBlock(pos, block(ctx).defaultBlockState(), 3)) {
                                ctx.getSource().sendFailure(Component.literal("Could not set the block"));
                                return 0;
                            }
                            ctx.getSource().sendSuccess(() -> Component.literal("Changed the block at " + pos.toShortString()), true);
                            return 1;
                        }))));
        d.register(Commands.literal("fill").requires(s -> s.hasPermission(2))
                .then(Commands.argument("from", BlockPosArgument.blockPos()).then(Commands.argument("to", BlockPosArgument.blockPos())
                        .then(Commands.argument("block", new BlockArgument()).executes(ctx -> {
                            BlockPos from = BlockPosArgument.getLoadedBlockPos(ctx, "from");
                            BlockPos to = BlockPosArgument.getLoadedBlockPos(ctx, "to");
                            long volume = (Math.abs(from.getX() - to.getX()) + 1L) * (Math.abs(from.getY() - to.getY()) + 1L)
                                    * (Math.abs(from.getZ() - to.getZ()) + 1L);
                            if (volume > 32768) {
                                ctx.getSource().sendFailure(Component.literal("Too many blocks in the specified area (maximum 32768, specified " + volume + ")"));
                                return 0;
                            }
                            Block block = block(ctx);
                            // With no block changed this still reports success, where the game's
                            // fill fails with an error.
                            int changed = 0;
                            for (BlockPos p : BlockPos.betweenClosed(from, to)) {
                                if (ctx.getSource().getLevel().setBlock(p, block.defaultBlockState(), 3)) changed++;
                            }
                            int count = changed;
                            ctx.getSource().sendSuccess(() -> Component.literal("Successfully filled " + count + " block(s)"), true);
                            return count;
                        })))));
        d.register(Commands.literal("weather").requires(s -> s.hasPermission(2))
                .then(Commands.literal("clear").executes(ctx -> weather(ctx, false, false, "clear")))
                .then(Commands.literal("rain").executes(ctx -> weather(ctx, true, false, "rain")))
                .then(Commands.literal("thunder").executes(ctx -> weather(ctx, true, true, "rain & thunder"))));
        d.register(Commands.literal("tick").requires(s -> s.hasPermission(3))
                .then(Commands.literal("sprint").then(Commands.argument("ticks", IntegerArgumentType.integer(1)).executes(ctx -> {
                    int ticks = IntegerArgumentType.getInteger(ctx, "ticks");
                    // Runs all ticks at once inside the command, where the game's sprint spreads
                    // them over later server ticks.
                    for (int i = 0; i < ticks; i++) ctx.getSource().getServer().tickServer();
                    ctx.getSource().sendSuccess(() -> Component.literal("Sprint completed with " + ticks + " ticks"), true);
                    return 1;
                }))));
        d.register(Commands.literal("stop").requires(s -> s.hasPermission(4)).executes(ctx -> {
            ctx.getSource().sendSuccess(() -> Component.literal("Stopping the server"), true);
            running = false;
            return 1;
        }));
    }

    /**
     * Passes fixed times 0 and 6000 for every kind, where the game draws a random duration unless
     * one is given.
     */
    private static int weather(CommandContext<CommandSourceStack> ctx, boolean rain, boolean thunder, String name) {
        // Only the overworld has a sky, and so weather.
        ctx.getSource().getServer().overworld().setWeatherParameters(0, 6000, rain, thunder);
        ctx.getSource().sendSuccess(() -> Component.literal("Set the weather to " + name), true);
        return 1;
    }

    private static Block block(CommandContext<CommandSourceStack> ctx) { return ctx.getArgument("block", Block.class); }

    /** A block id such as minecraft:oak_log or wildfire:ash_block. */
    private static final class BlockArgument implements ArgumentType<Block> {
        /**
         * Reads only the id up to the next space, where the game's block argument also accepts
         * block states and data in brackets.
         */
        @Override public Block parse(StringReader reader) throws CommandSyntaxException {
            int start = reader.getCursor();
            while (reader.canRead() && reader.peek() != ' ') reader.skip();
            String id = reader.getString().substring(start, reader.getCursor());
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));
            if (block == null) {
                reader.setCursor(start);
                throw UNKNOWN_BLOCK.createWithContext(reader, id);
            }
            return block;
        }
    }

    private Main() {}
}
