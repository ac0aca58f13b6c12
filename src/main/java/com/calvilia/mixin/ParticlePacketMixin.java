/*
 * Hooks the client's particle packet handler to drop floods of particle packets before they are
 * processed. Each listener instance keeps counters for a one-second window. The window is reset
 * lazily, when the first packet arrives after it expires; at that point the code logs the blocked
 * totals and can post a chat summary. Each packet is counted, then cancelled if emergency mode is
 * on or if it breaks the per-packet, packet-rate or particle-rate limit. Once the blocked packets
 * reach the emergency threshold, every later packet in that window is dropped.
 */
package com.calvilia.mixin;

import com.calvilia.ParticleCrushDefender;
import com.calvilia.CalviLiaLimits;
import com.calvilia.config.CalviLiaConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public class ParticlePacketMixin {
    @Unique private int particleCrushDefender$packetCount = 0;
    @Unique private long particleCrushDefender$totalParticles = 0;
    @Unique private int particleCrushDefender$blockedCount = 0;
    @Unique private long particleCrushDefender$totalBlockedParticles = 0;
    @Unique private final Map<String, Integer> particleCrushDefender$blockedParticleCounts = new HashMap<>();
    @Unique private long particleCrushDefender$lastResetTime = 0;
    @Unique private boolean particleCrushDefender$emergencyMode = false;
    
    /**
     * The hook is injected at the head and is cancellable, so a blocked packet never reaches the
     * vanilla handler.
     */
    @Inject(method = "handleParticleEvent", at = @At("HEAD"), cancellable = true)
    private void particleCrushDefender$handleParticleEvent(ClientboundLevelParticlesPacket packet, CallbackInfo ci) {
        // The counters are plain fields with no locking, so only calls on the client's main thread
        // are counted and filtered; calls on other threads return untouched.
        if (!Minecraft.getInstance().isSameThread()) {
            return;
        }

        long now = System.nanoTime();

        // Zero means no window has started yet, so the first packet opens one.
        if (particleCrushDefender$lastResetTime == 0) {
            particleCrushDefender$lastResetTime = now;
        }

        // The window closes only after strictly more than one second. A window with no later
        // packet stays open, so its summary is emitted only when traffic resumes.
        if (now - particleCrushDefender$lastResetTime > CalviLiaLimits.RESET_INTERVAL_NANOS) {
            if (particleCrushDefender$blockedCount > 0) {
                CalviLiaConfig config = CalviLiaConfig.get();
                ParticleCrushDefender.LOGGER.warning(String.format(
                    "[ParticleCrushDefender] Time window closed. Blocked %d packets (%d particles).",
                    particleCrushDefender$blockedCount, particleCrushDefender$totalBlockedParticles));
                
                if (config.debugChatMessages && Minecraft.getInstance().player != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[ParticleCrushDefender] Particle spam blocked!\n");
                    sb.append("Packets dropped: ").append(particleCrushDefender$blockedCount).append("\n");
                    sb.append("Total particles: ").append(particleCrushDefender$totalBlockedParticles).append("\n");
                    sb.append("Types:\n");
                    
                    int typesShown = 0;
                    for (Map.Entry<String, Integer> entry : particleCrushDefender$blockedParticleCounts.entrySet()) {
                        // At most eight types are listed. HashMap order is unspecified, so which
                        // eight appear can vary.
                        if (typesShown >= 8) {
                            sb.append(" - ...and more\n");
                            break;
                        }
                        sb.append(" - ").append(entry.getKey()).append(" (x").append(entry.getValue()).append(")\n");
                        typesShown++;
                    }
                    
                    Minecraft.getInstance().player.sendSystemMessage(Component.literal(sb.toString().trim()));
                }
            }

            if (particleCrushDefender$emergencyMode) {
                ParticleCrushDefender.LOGGER.warning("[ParticleCrushDefender] Emergency mode OFF. Resuming normal particle processing.");
            }
            
            particleCrushDefender$packetCount = 0;
            particleCrushDefender$totalParticles = 0;
            particleCrushDefender$blockedCount = 0;
            particleCrushDefender$totalBlockedParticles = 0;
            particleCrushDefender$blockedParticleCounts.clear();
            particleCrushDefender$lastResetTime = now;
            particleCrushDefender$emergencyMode = false;
        }

        CalviLiaConfig config = CalviLiaConfig.get();
        
        int count = packet.getCount();
        // A count of zero still spawns a single particle
        int effectiveCount = (count == 0) ? 1 : Math.max(0, count);
        // Negative counts become 0 through Math.max; for example, -5 counts as a packet with no
        // particles. The totals grow before the checks, so blocked packets also count toward the
        // rates.
        particleCrushDefender$packetCount++;
        particleCrushDefender$totalParticles += effectiveCount;
        
        // Emergency mode drops every packet until the window resets, whatever the limits are.
        if (particleCrushDefender$emergencyMode) {
            particleCrushDefender$blockPacket(ci, packet, effectiveCount);
            return;
        }

        if (effectiveCount > config.maxCountPerPacket) {
            particleCrushDefender$blockPacket(ci, packet, effectiveCount);
            return;
        }

        // With the default of 15000, the 15001st packet in a window and every one after it are
        // blocked.
        if (particleCrushDefender$packetCount > config.maxPacketsPerSecond) {
            particleCrushDefender$blockPacket(ci, packet, effectiveCount);
            return;
        }

        if (particleCrushDefender$totalParticles > config.maxTotalParticlesPerSecond) {
            particleCrushDefender$blockPacket(ci, packet, effectiveCount);
        }
    }

    @Unique
    private void particleCrushDefender$blockPacket(CallbackInfo ci, ClientboundLevelParticlesPacket packet, int effectiveCount) {
        particleCrushDefender$blockedCount++;
        particleCrushDefender$totalBlockedParticles += effectiveCount;

        try {
            // String.valueOf turns a missing registry key into the text null. Any exception is
            // swallowed, so a bookkeeping failure never skips the cancel below.
            String particleName = String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(packet.getParticle().getType()));
            particleCrushDefender$blockedParticleCounts.put(
                particleName, 
                particleCrushDefender$blockedParticleCounts.getOrDefault(particleName, 0) + effectiveCount
            );
        } catch (Exception ignored) {}

        // The !emergencyMode guard makes the warning log only once per window; for example, the
        // 10000th blocked packet switches emergency mode on.
        if (particleCrushDefender$blockedCount >= CalviLiaLimits.EMERGENCY_THRESHOLD && !particleCrushDefender$emergencyMode) {
            particleCrushDefender$emergencyMode = true;
            ParticleCrushDefender.LOGGER.warning("[ParticleCrushDefender] EMERGENCY MODE ON - All particle packets suspended.");
        }
        
        ci.cancel();
    }
}
