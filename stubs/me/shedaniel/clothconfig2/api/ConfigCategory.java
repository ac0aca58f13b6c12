// Stand-in for Cloth Config's category: adds its fields to the screen's list.
package me.shedaniel.clothconfig2.api;

import java.util.List;

public class ConfigCategory {
    private final List<FieldBuilder<?>> fields;

    ConfigCategory(List<FieldBuilder<?>> fields) {
        this.fields = fields;
    }

    public ConfigCategory addEntry(FieldBuilder<?> entry) {
        fields.add(entry);
        return this;
    }
}
