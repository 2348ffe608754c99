/*
 * The mod entry point, which NeoForge constructs with the mod's event bus and container. It
 * registers blocks, items, particles and the creative tab on that bus, then registers Config.SPEC
 * as the common config. A nested listener registers the single network payload, which carries wind
 * state from server to client.
 */
package com.brimetec;

import com.mojang.logging.LogUtils;
import com.brimetec.network.WindSyncPayload;
import com.brimetec.registry.ModBlocks;
import com.brimetec.registry.ModCreativeTab;
import com.brimetec.registry.ModItems;
import com.brimetec.registry.ModParticles;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

/**
 * Wildfire — feu de forêt dynamique.
 */
@Mod(WildfireMod.MODID)
public class WildfireMod {

    public static final String MODID = "wildfire";
    public static final Logger LOGGER = LogUtils.getLogger();

    public WildfireMod(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModParticles.register(modEventBus);
        ModCreativeTab.register(modEventBus);

        // Registered as COMMON, so the one spec is loaded on both client and server.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /** Enregistrement du canal réseau (synchronisation du vent). */
    @EventBusSubscriber(modid = MODID)
    public static class Network {
        @SubscribeEvent
        public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
            // Client and server compare the version string "1" for payloads registered through
            // this registrar.
            PayloadRegistrar registrar = event.registrar("1");
            // A play-phase, server-to-client payload: STREAM_CODEC decodes incoming bytes and the
            // result is passed to handleOnClient with its context.
            registrar.playToClient(
                    WindSyncPayload.TYPE,
                    WindSyncPayload.STREAM_CODEC,
                    (payload, context) -> WindSyncPayload.handleOnClient(payload, context));
        }
    }
}
