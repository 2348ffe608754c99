// Stand-in for the game's ParticleEngine (Minecraft 1.21.1): makes particles through their type's provider, ticks them.
package net.minecraft.client.particle;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<Particle, ParticleType<?>> live = new LinkedHashMap<>();
    private ClientLevel level;

    public void setLevel(ClientLevel level) { this.level = level; live.clear(); }
    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) { providers.put(type, provider); }
    public void add(Particle particle) { live.put(particle, null); }

    /** Nothing for a type without a provider. */
    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        var provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        Particle p = provider == null || level == null ? null : provider.createParticle(options, level, x, y, z, xd, yd, zd);
        // The game queues a new particle until the end of its next tick and keeps at most 16384
        // per render type, but here it joins at once, uncapped.
        if (p != null) live.put(p, options.getType());
        return p;
    }

    public void tick() {
        for (Particle p : List.copyOf(live.keySet())) if (p.isAlive()) p.tick();
        live.keySet().removeIf(p -> !p.isAlive());
    }

    /** The live particles, oldest first: all, or those created for a type. */
    public List<Particle> particles() { return List.copyOf(live.keySet()); }
    public List<Particle> particles(ParticleType<?> type) { return live.keySet().stream().filter(p -> live.get(p) == type).toList(); }
}
