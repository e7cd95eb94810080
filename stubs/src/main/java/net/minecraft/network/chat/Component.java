// Stand-in for the game's text: a literal, or a translation key shown as is (no language is loaded).
package net.minecraft.network.chat;

public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component empty() {
        return new Component("");
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    public String getString() {
        return this.text;
    }
}
