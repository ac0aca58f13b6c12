/*
 * Supplies the mod's settings screen, built with Cloth Config, for the mod menu. Each time the
 * factory is asked for a screen, it reads the current config object and adds one general category
 * with fields for the three limits and the debug chat toggle. Each field's save consumer writes
 * straight back into that same object. When the user saves, the saving runnable validates the
 * config and then persists it, so the packet mixin reads the new limits on its next packet.
 */
package com.calvilia.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.network.chat.Component;

public class CalviLiaModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The lambda runs each time the screen is opened, so the fields start from the config
        // values as they are at that moment.
        return parent -> {
            CalviLiaConfig config = CalviLiaConfig.get();

            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(Component.translatable("config.particlecrushdefender.title"));

            ConfigEntryBuilder entryBuilder = builder.entryBuilder();

            ConfigCategory general = builder.getOrCreateCategory(Component.translatable("config.particlecrushdefender.category.general"));

            // The default value is what the entry's reset button restores; min and max reject
            // typed values outside 1 to 1,000,000 before they reach the config.
            general.addEntry(entryBuilder.startIntField(Component.translatable("config.particlecrushdefender.maxCountPerPacket"), config.maxCountPerPacket)
                    .setDefaultValue(15000)
                    .setMin(1)
                    .setMax(1_000_000)
                    .setTooltip(Component.translatable("config.particlecrushdefender.maxCountPerPacket.tooltip"))
                    .setSaveConsumer(val -> config.maxCountPerPacket = val)
                    .build());

            general.addEntry(entryBuilder.startIntField(Component.translatable("config.particlecrushdefender.maxPacketsPerSecond"), config.maxPacketsPerSecond)
                    .setDefaultValue(15000)
                    .setMin(1)
                    .setMax(1_000_000)
                    .setTooltip(Component.translatable("config.particlecrushdefender.maxPacketsPerSecond.tooltip"))
                    .setSaveConsumer(val -> config.maxPacketsPerSecond = val)
                    .build());

            // This is a long field because the running particle total it is compared against is a
            // long; its ceiling is ten times the other limits' maximum.
            general.addEntry(entryBuilder.startLongField(Component.translatable("config.particlecrushdefender.maxTotalParticlesPerSecond"), config.maxTotalParticlesPerSecond)
                    .setDefaultValue(150000L)
                    .setMin(1L)
                    .setMax(10_000_000L)
                    .setTooltip(Component.translatable("config.particlecrushdefender.maxTotalParticlesPerSecond.tooltip"))
                    .setSaveConsumer(val -> config.maxTotalParticlesPerSecond = val)
                    .build());

            general.addEntry(entryBuilder.startBooleanToggle(Component.translatable("config.particlecrushdefender.debugChatMessages"), config.debugChatMessages)
                    .setDefaultValue(false)
                    .setTooltip(Component.translatable("config.particlecrushdefender.debugChatMessages.tooltip"))
                    .setSaveConsumer(val -> config.debugChatMessages = val)
                    .build());

            // Validation runs before saving, so the persisted values are the validated ones.
            builder.setSavingRunnable(() -> {
                config.validate();
                CalviLiaConfig.save();
            });

            return builder.build();
        };
    }
}
