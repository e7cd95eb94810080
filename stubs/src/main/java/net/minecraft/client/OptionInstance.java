// Stand-in for one of the game's options: a value that prints each change.
package net.minecraft.client;

import java.util.Objects;

public class OptionInstance<T> {
    private final String caption;
    private T value;

    public OptionInstance(String caption, T value) {
        this.caption = caption;
        this.value = value;
    }

    public T get() {
        return this.value;
    }

    public void set(T value) {
        if (!Objects.equals(this.value, value))
            System.out.println(this.caption + ": " + this.value + " -> " + value);
        this.value = value;
    }
}
