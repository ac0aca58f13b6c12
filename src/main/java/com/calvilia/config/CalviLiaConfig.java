/*
 * Keeps the particle limits and the debug switch in one static instance, which the first get()
 * loads from a JSON file in the config folder and clamps with validate(). save() writes whatever
 * get() returns, so changes go on that object's fields before saving.
 */
package com.calvilia.config;

import com.calvilia.ParticleCrushDefender;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's limits, kept as JSON in the game's config folder.
 */
public class CalviLiaConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve(ParticleCrushDefender.MOD_ID + ".json");
    private static CalviLiaConfig instance;

    public int maxCountPerPacket = 15000;
    public int maxPacketsPerSecond = 15000;
    public long maxTotalParticlesPerSecond = 150000L;
    public boolean debugChatMessages = false;

    /**
     * Returns the one instance, read from the file on first use; a missing file is written with the defaults.
     */
    public static CalviLiaConfig get() {
        if (instance == null) {
            instance = new CalviLiaConfig();
            if (Files.notExists(FILE)) {
                // The instance is already set, so the get() inside save() returns it instead of
                // recursing, and the defaults are already in range and need no clamping.
                save();
            } else {
                try (Reader reader = Files.newBufferedReader(FILE)) {
                    // Keys missing from the file keep their field defaults, and an empty file
                    // parses to null, which requireNonNull turns into an exception that leaves the
                    // defaults in place.
                    instance = Objects.requireNonNull(GSON.fromJson(reader, CalviLiaConfig.class));
                } catch (IOException | RuntimeException e) {
                    ParticleCrushDefender.LOGGER.warning("[ParticleCrushDefender] Could not read " + FILE + ", using defaults: " + e);
                }
                // This runs after a failed read too; for example, a stored total of 99999999
                // becomes 10000000.
                instance.validate();
            }
        }
        return instance;
    }

    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(get()));
        } catch (IOException e) {
            ParticleCrushDefender.LOGGER.warning("[ParticleCrushDefender] Could not save " + FILE + ": " + e);
        }
    }

    /**
     * Brings each limit into the bounds that the config screen allows.
     */
    public void validate() {
        // A 0 or a negative value becomes 1.
        maxCountPerPacket = Math.max(1, Math.min(maxCountPerPacket, 1_000_000));
        maxPacketsPerSecond = Math.max(1, Math.min(maxPacketsPerSecond, 1_000_000));
        maxTotalParticlesPerSecond = Math.max(1L, Math.min(maxTotalParticlesPerSecond, 10_000_000L));
    }
}
