// Stand-in for Minecraft's registries: a particle type's key is its id.
package net.minecraft.core.registries;

import net.minecraft.core.particles.ParticleType;

public class BuiltInRegistries {
    public static final BuiltInRegistries PARTICLE_TYPE = new BuiltInRegistries();

    public String getKey(ParticleType type) {
        return type.id();
    }
}
