// Stand-in for the game's ParticleOptions (Minecraft 1.21.1): what a particle packet carries.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
