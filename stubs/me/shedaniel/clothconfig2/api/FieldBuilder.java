// Stand-in for Cloth Config's field builders and the fields they build: a field holds the text typed into it.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class FieldBuilder<T extends Comparable<T>> {
    public final Component label;
    public Component tooltip;
    public String text;
    private final Function<String, T> parser;
    private T min;
    private T max;
    private Consumer<T> saveConsumer;

    FieldBuilder(Component label, T value, Function<String, T> parser) {
        this.label = label;
        this.text = String.valueOf(value);
        this.parser = parser;
    }

    /**
     * The default is ignored in this stub, unlike Cloth Config, which keeps it for the field's
     * reset button.
     */
    public FieldBuilder<T> setDefaultValue(T value) {
        return this;
    }

    public FieldBuilder<T> setMin(T min) {
        this.min = min;
        return this;
    }

    public FieldBuilder<T> setMax(T max) {
        this.max = max;
        return this;
    }

    public FieldBuilder<T> setTooltip(Component tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public FieldBuilder<T> build() {
        return this;
    }

    public String getError() {
        try {
            T value = parser.apply(text);
            return min != null && (value.compareTo(min) < 0 || value.compareTo(max) > 0) ? "Must be from " + min + " to " + max : null;
        } catch (IllegalArgumentException e) {
            return "Not a valid value: " + text;
        }
    }

    void save() {
        saveConsumer.accept(parser.apply(text));
    }
}
