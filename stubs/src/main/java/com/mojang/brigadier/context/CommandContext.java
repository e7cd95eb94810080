// Stand-in for Brigadier's context: the parsed arguments of one command.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final Map<String, Object> arguments;

    public CommandContext(Map<String, Object> arguments) {
        this.arguments = arguments;
    }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = this.arguments.get(name);
        if (value == null)
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // Primitive classes fail here; Brigadier accepts them as their wrappers.
        return clazz.cast(value);
    }
}
