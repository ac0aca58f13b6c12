// Stand-in for Minecraft's text: a translatable key resolves through the loaded language file, else stays the key.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public class Component {
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key) {
        return new Component(LANGUAGE.getOrDefault(key, key));
    }

    public String getString() {
        return text;
    }
}
