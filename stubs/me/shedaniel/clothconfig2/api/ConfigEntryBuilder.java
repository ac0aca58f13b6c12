// Stand-in for Cloth Config's entry builder.
package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public FieldBuilder<Integer> startIntField(Component label, int value) {
        return new FieldBuilder<>(label, value, Integer::valueOf);
    }

    public FieldBuilder<Long> startLongField(Component label, long value) {
        return new FieldBuilder<>(label, value, Long::valueOf);
    }

    /**
     * Cloth Config shows a button here; this stub parses typed text instead.
     */
    public FieldBuilder<Boolean> startBooleanToggle(Component label, boolean value) {
        return new FieldBuilder<>(label, value, text -> switch (text) {
            case "true", "false" -> Boolean.valueOf(text);
            default -> throw new IllegalArgumentException();
        });
    }
}
