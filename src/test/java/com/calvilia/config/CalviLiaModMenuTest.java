/*
 * Drives the config screen through Main's commands: an out-of-range value blocks saving, a valid
 * one reaches the JSON file, and the new limit of 50 then drops a 51-particle packet.
 */
package com.calvilia.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class CalviLiaModMenuTest {
    @Test
    void savesAnEditFromTheScreenToTheFileAndTheNextPacket() throws Exception {
        Path file = Path.of("config/particlecrushdefender.json");
        // Without the file, a first config load writes and shows the defaults.
        Files.deleteIfExists(file);
        Main main = Main.start();
        assertTrue(main.command("config").startsWith("Particle Limits\n1. Max particles per packet: 15000 - Larger packets are dropped."));
        assertEquals("Must be from 1 to 1000000", main.command("set 1 0"));
        // Saving is refused while the 0 is still in field 1.
        assertEquals("not saved", main.command("save"));
        assertEquals("ok", main.command("set 1 50"));
        assertEquals("saved", main.command("save"));
        assertTrue(Files.readString(file).contains("\"maxCountPerPacket\": 50"));
        assertEquals("0 of 1 packets spawned", main.command("particle minecraft:flame 51 1"));
    }
}
