/*
 * Checks the particle packet limits through Main's particle and wait commands, against a config
 * written once before the tests with a 900 per-packet limit, an out-of-range total that validate()
 * cuts to 10000000, and debug chat on. Waits of 1100 ms let the one-second window pass between
 * batches.
 */
package com.calvilia.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ParticlePacketMixinTest {
    @BeforeAll
    static void writeConfig() throws Exception {
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config/particlecrushdefender.json"),
                "{\"maxCountPerPacket\": 900, \"maxTotalParticlesPerSecond\": 99999999, \"debugChatMessages\": true}");
    }

    @Test
    void dropsPacketsPastEachLimitFromTheFileBroughtIntoRange() throws Exception {
        Main main = Main.start();
        assertEquals("0 of 1 packets spawned", main.command("particle minecraft:flame 901 1"));
        main.command("wait 1100");
        // The file leaves maxPacketsPerSecond out, so its default of 15000 applies and only the
        // last packet is dropped.
        assertEquals("15000 of 15001 packets spawned", main.command("particle minecraft:heart 1 15001"));
        main.command("wait 1100");
        // At 900 particles each, 11111 packets give 9999900, which is under the clamped total; the
        // next packet would reach 10000800 and is dropped.
        assertEquals("11111 of 11112 packets spawned", main.command("particle minecraft:heart 900 11112"));
    }

    @Test
    void emergencyModeDropsEveryPacketUntilTheWindowResets() throws Exception {
        Main main = Main.start();
        assertEquals("0 of 10000 packets spawned", main.command("particle minecraft:flame 901 10000"));
        // Smoke fits every limit yet is dropped, because the 10000 drops above put the client into
        // a mode that blocks all packets.
        assertEquals("0 of 1 packets spawned", main.command("particle minecraft:smoke 1 1"));
        main.command("wait 1100");
        assertEquals("1 of 1 packets spawned", main.command("particle minecraft:smoke 1 1"));
    }

    @Test
    void sendsTheSummaryToChatAfterTheWindow() throws Exception {
        Main main = Main.start();
        main.command("particle minecraft:flame 901 2");
        main.command("wait 1100");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        main.command("particle minecraft:smoke 1 1");
        // Two dropped 901-particle packets give the total of 1802, which is reported when the next
        // packet arrives after the window.
        assertTrue(out.toString().contains("[CHAT] [ParticleCrushDefender] Particle spam blocked!\nPackets dropped: 2\nTotal particles: 1802\nTypes:\n - minecraft:flame (x1802)"));
    }
}
