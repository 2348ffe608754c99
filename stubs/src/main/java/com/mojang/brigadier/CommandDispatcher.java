// Stand-in for Brigadier's CommandDispatcher: holds the command tree and parses and runs input against it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Adds the command under the root, merging it into an existing command of the same name. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() { return root; }

    /** Parses input (words separated by one space) down the tree and runs the command it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (!reader.canRead(2)) throw error("Incorrect argument for command", reader);
                reader.skip();
            }
            node = parseChild(node, reader, source, arguments);
        }
        if (node.getCommand() == null) throw error("Unknown or incomplete command", reader);
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }

    /** Matches the next word against node's usable children: a literal first, else the first argument that parses. */
    private CommandNode<S> parseChild(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.getRemaining().split(" ", -1)[0];
        CommandNode<S> literal = node.getChild(word);
        if (literal instanceof LiteralCommandNode && literal.canUse(source)) {
            reader.setCursor(start + word.length());
            return literal;
        }
        List<CommandSyntaxException> errors = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof ArgumentCommandNode<S, ?> argument) || !child.canUse(source)) continue;
            try {
                Object value = argument.getType().parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw error("Expected whitespace to end one argument, but found trailing data", reader);
                }
                arguments.put(child.getName(), value);
                return child;
            } catch (CommandSyntaxException e) {
                errors.add(e);
                reader.setCursor(start);
            }
        }
        if (errors.size() == 1) throw errors.get(0);
        throw error(node == root ? "Unknown command" : "Incorrect argument for command", reader);
    }

    private static CommandSyntaxException error(String message, StringReader reader) {
        return new CommandSyntaxException(new LiteralMessage(message), reader.getString(), reader.getCursor());
    }
}
