/*
 * Registers five particle types under the "wildfire" namespace, none of which carries extra
 * parameters. They become available once register attaches PARTICLE_TYPES to the mod event bus.
 */
package com.brimetec.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModParticles {
    private ModParticles() {
    }

    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "wildfire");

    /**
     * The false argument leaves the particle subject to the client's particle-amount setting. The
     * empty braces create an anonymous subclass. The four entries below are built the same way and
     * differ only in their ids.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SMOKE_LIGHT = PARTICLE_TYPES.register("smoke_light", () -> new SimpleParticleType(false) {});

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SMOKE_DENSE = PARTICLE_TYPES.register("smoke_dense", () -> new SimpleParticleType(false) {});

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SMOKE_BLACK = PARTICLE_TYPES.register("smoke_black", () -> new SimpleParticleType(false) {});

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> EMBER = PARTICLE_TYPES.register("ember", () -> new SimpleParticleType(false) {});

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ASH = PARTICLE_TYPES.register("ash", () -> new SimpleParticleType(false) {});

    /**
     * Call this with the mod event bus; otherwise none of the five holders is ever bound.
     */
    public static void register(IEventBus modEventBus) {
        PARTICLE_TYPES.register(modEventBus);
    }
}
