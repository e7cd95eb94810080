// Stand-in for Brigadier's dispatcher: walks the command tree one word of the input a node.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        this.root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = this.root;
        // Words are split on spaces, so a quoted argument containing spaces fails, unlike
        // Brigadier's reader.
        for (String word : input.trim().split(" +")) {
            node = this.next(node, word, arguments);
        }
        if (node.getCommand() == null)
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(arguments));
    }

    private ArgumentBuilder<S, ?> next(ArgumentBuilder<S, ?> node, String word, Map<String, Object> arguments)
            throws CommandSyntaxException {
        // Child order decides here; Brigadier would prefer a matching literal over an argument.
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child instanceof LiteralArgumentBuilder && child.getName().equals(word))
                return child;
            if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                arguments.put(argument.getName(), argument.getType().parse(word));
                return child;
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command at " + word);
    }
}
