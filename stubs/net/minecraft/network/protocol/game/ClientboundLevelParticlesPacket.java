// Stand-in for Minecraft's particle packet.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.ParticleType;

public record ClientboundLevelParticlesPacket(ParticleType getParticle, int getCount) {
}
