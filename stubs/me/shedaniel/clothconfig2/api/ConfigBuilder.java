// Stand-in for Cloth Config's screen builder, which is also the screen it builds: its fields, saved together.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder extends Screen {
    public final List<FieldBuilder<?>> fields = new ArrayList<>();
    private Runnable savingRunnable;

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    /**
     * The parent is dropped in this stub, unlike Cloth Config, which returns to it when the screen
     * closes.
     */
    public ConfigBuilder setParentScreen(Screen parent) {
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(Component name) {
        return new ConfigCategory(fields);
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigBuilder build() {
        return this;
    }

    public boolean save() {
        if (fields.stream().anyMatch(field -> field.getError() != null)) {
            return false;
        }
        fields.forEach(FieldBuilder::save);
        savingRunnable.run();
        return true;
    }
}
