// Stand-in for NeoForge's RegisterParticleProvidersEvent: mod-bus event giving particle types their providers.
package net.neoforged.neoforge.client.event;

import java.net.URL;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.json.JsonParser;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
    private final ParticleEngine engine;

    public RegisterParticleProvidersEvent(ParticleEngine engine) { this.engine = engine; }

    public <T extends ParticleOptions> void registerSpecial(ParticleType<T> type, ParticleProvider<T> provider) { engine.register(type, provider); }

    /** The sprites are the textures listed in assets/<namespace>/particles/<name>.json, which must exist. */
    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, Function<SpriteSet, ParticleProvider<T>> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        String path = "assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
        URL url = getClass().getClassLoader().getResource(path);
        // A missing definition throws here, at registration, whereas in NeoForge the particle file
        // is read later, during resource loading, not by this call.
        if (url == null) throw new IllegalStateException("Missing particle definition " + path);
        List<String> names = new JsonParser().parse(url).getOrElse("textures", List.of());
        List<ResourceLocation> sprites = names.stream().map(ResourceLocation::parse).toList();
        engine.register(type, registration.apply(new SpriteSet() {
            public ResourceLocation get(int age, int lifetime) { return sprites.get(Math.min(age * (sprites.size() - 1) / Math.max(1, lifetime), sprites.size() - 1)); }
            public ResourceLocation get(RandomSource random) { return sprites.get(random.nextInt(sprites.size())); }
        }));
    }
}
