// Stand-in for Brigadier's IntegerArgumentType: an int argument bounded by a minimum and a maximum.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Unlike Brigadier's class, it has no getMinimum, getMaximum, getExamples or equality methods.
 */
public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer() { return integer(Integer.MIN_VALUE); }
    public static IntegerArgumentType integer(int min) { return integer(min, Integer.MAX_VALUE); }
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int result = reader.readInt();
        if (result < minimum) throw rangeError(reader, start, "less", minimum, result);
        if (result > maximum) throw rangeError(reader, start, "more", maximum, result);
        return result;
    }

    private static CommandSyntaxException rangeError(StringReader reader, int start, String side, int bound, int found) {
        reader.setCursor(start);
        return new CommandSyntaxException(new LiteralMessage(String.format(
                "Integer must not be %s than %d, found %d", side, bound, found)), reader.getString(), start);
    }
}
