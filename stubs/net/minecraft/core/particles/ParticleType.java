// Stand-in for Minecraft's particle type, which is also the particle options a packet carries.
package net.minecraft.core.particles;

public record ParticleType(String id) {
    public ParticleType getType() {
        return this;
    }
}
