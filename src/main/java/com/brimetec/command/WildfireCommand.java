/*
 * Registers the /wildfire debug command tree when the command registration event fires. Each
 * subcommand reads the executing source's level and then does one of two things: it calls into
 * WildfireBlock, WindManager, SmokeToxicity or EmberManager, or it sweeps a cube of blocks itself.
 * It then sends a French text line back to the source. The permission requirement sits on the root
 * literal, so it gates every branch, and the helpers compass and extinguishAt are reached only
 * from lambdas built here.
 */
package com.brimetec.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.brimetec.block.WildfireBlock;
import com.brimetec.fire.EmberManager;
import com.brimetec.fire.SmokeToxicity;
import com.brimetec.fire.WindManager;
import com.brimetec.registry.ModBlocks;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** Commandes de debug : /wildfire start|wind|smoke|stats|extinguish (permission 2). */
@EventBusSubscriber(modid = "wildfire")
public final class WildfireCommand {

    /**
     * The whole tree is assembled on one local builder and handed to the dispatcher in a single
     * register call at the end.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        LiteralArgumentBuilder<CommandSourceStack> root =
                Commands.literal("wildfire").requires(src -> src.hasPermission(2));

        root.then(Commands.literal("start")
                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                        .executes(ctx -> {
                            // getLoadedBlockPos rejects positions in unloaded chunks or outside
                            // the world with a command error, so ignite never receives them.
                            BlockPos pos = BlockPosArgument.getLoadedBlockPos(ctx, "pos");
                            ServerLevel level = ctx.getSource().getLevel();
                            // Without the optional intensity argument the fire starts at intensity
                            // 2, the same as typing 2 explicitly in the branch below.
                            WildfireBlock.ignite(level, pos, 2);
                            // Passing true lets the feedback also be broadcast to other operators
                            // and logged, subject to game rules; the read-only queries below pass
                            // false.
                            ctx.getSource().sendSuccess(
                                    () -> Component.literal("Depart de feu allume en " + pos.toShortString()), true);
                            return 1;
                        })
                        .then(Commands.argument("intensity", IntegerArgumentType.integer(0, 4))
                                .executes(ctx -> {
                                    BlockPos pos = BlockPosArgument.getLoadedBlockPos(ctx, "pos");
                                    int intensity = IntegerArgumentType.getInteger(ctx, "intensity");
                                    WildfireBlock.ignite(ctx.getSource().getLevel(), pos, intensity);
                                    ctx.getSource().sendSuccess(
                                            () -> Component.literal("Feu d'intensite " + intensity
                                                    + " en " + pos.toShortString()), true);
                                    return 1;
                                }))));

        root.then(Commands.literal("wind").executes(ctx -> {
            ServerLevel level = ctx.getSource().getLevel();
            WindManager.Wind wind = WindManager.get(level);
            // Java's % keeps the sign, so adding 360 and taking % again folds any angle into [0,
            // 360); an angle of -90 degrees becomes (-90 + 360) % 360 = 270.
            double deg = (Math.toDegrees(wind.angle) % 360 + 360) % 360;
            ctx.getSource().sendSuccess(() -> Component.literal(String.format(
                    "Vent : %.0f deg (%s), force %.2f", deg, compass(deg), wind.effectiveStrength())), false);
            return 1;
        }));

        root.then(Commands.literal("smoke")
                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                        .executes(ctx -> {
                            BlockPos pos = BlockPosArgument.getLoadedBlockPos(ctx, "pos");
                            ServerLevel level = ctx.getSource().getLevel();
                            float d = SmokeToxicity.smokeDensityAt(level, Vec3.atCenterOf(pos));
                            ctx.getSource().sendSuccess(() -> Component.literal(String.format(
                                    "Densite de fumee en %s : %.3f", pos.toShortString(), d)), false);
                            return 1;
                        })));

        root.then(Commands.literal("stats").executes(ctx -> {
            ServerLevel level = ctx.getSource().getLevel();
            int embers = EmberManager.count(level);
            ctx.getSource().sendSuccess(() -> Component.literal(
                    "Braises en vol : " + embers), false);
            return 1;
        }));

        root.then(Commands.literal("extinguish")
                .then(Commands.argument("radius", IntegerArgumentType.integer(1, 128))
                        .then(Commands.argument("pos", BlockPosArgument.blockPos())
                                .executes(ctx -> extinguishAt(ctx,
                                        BlockPosArgument.getLoadedBlockPos(ctx, "pos"),
                                        IntegerArgumentType.getInteger(ctx, "radius"))))
                        .executes(ctx -> {
                            int radius = IntegerArgumentType.getInteger(ctx, "radius");
                            ServerLevel level = ctx.getSource().getLevel();
                            // containing floors the source's exact position, so a source at x =
                            // -0.3 gets block x = -1.
                            BlockPos origin = BlockPos.containing(ctx.getSource().getPosition());
                            int removed = 0;
                            for (BlockPos p : BlockPos.betweenClosed(origin.offset(-radius, -radius, -radius),
                                    origin.offset(radius, radius, radius))) {
                                if (level.getBlockState(p).is(ModBlocks.WILDFIRE.get())) {
                                    level.removeBlock(p, false);
                                    removed++;
                                }
                            }
                            // Embers are cleared for the whole level, not only inside the radius.
                            EmberManager.clear(level);
                            // The counter is copied into an effectively final local because the
                            // feedback lambda cannot capture the mutated removed.
                            int count = removed;
                            ctx.getSource().sendSuccess(() -> Component.literal(count + " blocs de feu eteints."), true);
                            return 1;
                        })));

        event.getDispatcher().register(root);
    }

    /**
     * Removes every mod wildfire block in the cube of half-width radius around origin, clears the
     * level's embers and reports the count; radius 2 checks 5×5×5 = 125 positions. The result is 1
     * whatever the count.
     */
    private static int extinguishAt(CommandContext<CommandSourceStack> ctx, BlockPos origin, int radius) {
        ServerLevel level = ctx.getSource().getLevel();
        int removed = 0;
        for (BlockPos p : BlockPos.betweenClosed(origin.offset(-radius, -radius, -radius),
                origin.offset(radius, radius, radius))) {
            if (level.getBlockState(p).is(ModBlocks.WILDFIRE.get())) {
                level.removeBlock(p, false);
                removed++;
            }
        }
        EmberManager.clear(level);
        int count = removed;
        ctx.getSource().sendSuccess(() -> Component.literal(count + " blocs de feu eteints."), true);
        return 1;
    }

    private static String compass(double deg) {
        String[] dirs = {"Est", "Sud-Est", "Sud", "Sud-Ouest", "Ouest", "Nord-Ouest", "Nord", "Nord-Est"};
        // Rounding to the nearest 45-degree sector gives 8 for headings of 337.5 and above, and %
        // 8 wraps that to Est; 350 / 45 = 7.78 rounds to 8, which gives index 0.
        return dirs[(int) Math.round(deg / 45.0) % 8];
    }

    private WildfireCommand() {
    }
}
