// Stand-in for Brigadier's builder, which here is also the node of the command tree.
package com.mojang.brigadier.builder;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final Map<String, ArgumentBuilder<S, ?>> arguments = new LinkedHashMap<>();
    private Command<S> command;

    // A child of the same name merges into the one already there
    public T then(ArgumentBuilder<S, ?> argument) {
        ArgumentBuilder<S, ?> existing = this.arguments.putIfAbsent(argument.getName(), argument);
        if (existing != null) {
            argument.arguments.values().forEach(existing::then);
            if (argument.command != null)
                existing.command = argument.command;
        }
        return this.getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return this.getThis();
    }

    public Collection<ArgumentBuilder<S, ?>> getArguments() {
        return this.arguments.values();
    }

    public Command<S> getCommand() {
        return this.command;
    }

    public abstract String getName();

    protected abstract T getThis();
}
