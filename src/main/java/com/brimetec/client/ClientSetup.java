/*
 * Client-only setup that gives the wildfire block a cutout render layer and binds five particle
 * types to providers. The three smoke types share SmokeParticle and differ by Variant; ember and
 * ash share EmberParticle and differ by its boolean.
 */
package com.brimetec.client;

import com.brimetec.registry.ModBlocks;
import com.brimetec.registry.ModParticles;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@EventBusSubscriber(modid = "wildfire", value = Dist.CLIENT)
public final class ClientSetup {
    private ClientSetup() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // setRenderLayer is deferred with enqueueWork so it runs on the main thread, not in
        // parallel mod setup. Cutout drops fully transparent texels without blending.
        event.enqueueWork(() -> ItemBlockRenderTypes.setRenderLayer(
                ModBlocks.WILDFIRE.get(), RenderType.cutout()));
    }

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // Each lambda receives the sprite set loaded for its particle type and returns the
        // provider the game calls to create each particle.
        event.registerSpriteSet(ModParticles.SMOKE_LIGHT.get(), sprites ->
                new SmokeParticle.Provider(sprites, SmokeParticle.Variant.LIGHT));
        event.registerSpriteSet(ModParticles.SMOKE_DENSE.get(), sprites ->
                new SmokeParticle.Provider(sprites, SmokeParticle.Variant.DENSE));
        event.registerSpriteSet(ModParticles.SMOKE_BLACK.get(), sprites ->
                new SmokeParticle.Provider(sprites, SmokeParticle.Variant.BLACK));
        // false selects the rising, pulsing ember behaviour; true on the next line selects falling
        // ash.
        event.registerSpriteSet(ModParticles.EMBER.get(), sprites ->
                new EmberParticle.Provider(sprites, false));
        event.registerSpriteSet(ModParticles.ASH.get(), sprites ->
                new EmberParticle.Provider(sprites, true));
    }
}
