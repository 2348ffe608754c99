// Stand-in for Brigadier's CommandSyntaxException: a command parse or run error, with its position in the input.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(Message message, String input, int cursor) {
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message, followed when the input is known by " at position N: ...text<--[HERE]". */
    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return message.getString();
        int end = Math.min(input.length(), cursor);
        return message.getString() + " at position " + cursor + ": " + (end > 10 ? "..." : "")
                + input.substring(Math.max(0, end - 10), end) + "<--[HERE]";
    }

    public String getInput() { return input; }
    public int getCursor() { return cursor; }
}
