/*
 * Client entry point that, when the mod initializes, logs that particle protection is active and
 * then logs the configured per-packet, packet-rate and particle-rate limits with the fixed
 * emergency threshold.
 */
package com.calvilia;

import com.calvilia.config.CalviLiaConfig;

import java.util.logging.Logger;

import net.fabricmc.api.ClientModInitializer;

public class ParticleCrushDefender implements ClientModInitializer {
    public static final String MOD_ID = "particlecrushdefender";
    /**
     * A java.util.logging logger named after the mod id, shared with the packet mixin for its
     * warnings.
     */
    public static final Logger LOGGER = Logger.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        LOGGER.info("[ParticleCrushDefender] Particle packet protection active.");

        CalviLiaConfig config = CalviLiaConfig.get();
        LOGGER.info(String.format("[ParticleCrushDefender] Limits: max %d/packet, %d/pkt/sec, %d total/sec, emergency at %d blocked",
            config.maxCountPerPacket,
            config.maxPacketsPerSecond,
            config.maxTotalParticlesPerSecond,
            CalviLiaLimits.EMERGENCY_THRESHOLD));
    }
}
