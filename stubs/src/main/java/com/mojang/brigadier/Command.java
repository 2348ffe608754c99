// Stand-in for Brigadier's Command: the code run when a command is executed.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface Command<S> {
    /** Returns the command's result, 1 by convention for success. */
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
