// Stand-in for the game's BlockPosArgument (Minecraft 1.21.1): "x y z", each an integer or ~ with an optional offset.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class BlockPosArgument implements ArgumentType<Coordinates> {
    public static final SimpleCommandExceptionType ERROR_NOT_LOADED = new SimpleCommandExceptionType(Component.literal("That position is not loaded"));
    public static final SimpleCommandExceptionType ERROR_OUT_OF_WORLD = new SimpleCommandExceptionType(Component.literal("That position is out of this world"));
    private static final SimpleCommandExceptionType ERROR_INCOMPLETE = new SimpleCommandExceptionType(Component.literal("Incomplete (expected 3 coordinates)"));

    public static BlockPosArgument blockPos() { return new BlockPosArgument(); }

    public static BlockPos getLoadedBlockPos(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        BlockPos pos = ctx.getArgument(name, Coordinates.class).getBlockPos(ctx.getSource());
        ServerLevel level = ctx.getSource().getLevel();
        if (!level.hasChunkAt(pos)) throw ERROR_NOT_LOADED.create();
        if (!level.isInWorldBounds(pos)) throw ERROR_OUT_OF_WORLD.create();
        return pos;
    }

    /**
     * Caret (^) local coordinates are not parsed here, unlike the game, which accepts them in
     * place of all three parts.
     */
    @Override public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        Coordinates.Part x = part(reader);
        expectSpace(reader);
        Coordinates.Part y = part(reader);
        expectSpace(reader);
        return new Coordinates(x, y, part(reader));
    }

    private static void expectSpace(StringReader reader) throws CommandSyntaxException {
        // The game moves the cursor back to where the coordinates began before reporting an
        // incomplete position; here the error points to where reading stopped.
        if (!reader.canRead() || reader.peek() != ' ') throw ERROR_INCOMPLETE.createWithContext(reader);
        reader.skip();
    }

    private static Coordinates.Part part(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead()) throw ERROR_INCOMPLETE.createWithContext(reader);
        if (reader.peek() == '~') {
            reader.skip();
            boolean more = reader.canRead() && reader.peek() != ' ';
            return new Coordinates.Part(true, more ? reader.readDouble() : 0.0);
        }
        return new Coordinates.Part(false, reader.readInt());
    }
}
