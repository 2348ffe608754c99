// Stand-in for the game's Minecraft (1.21.1): the client, started once per JVM and attached to a server player.
package net.minecraft.client;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Unlike the game, the client exists only after start(), so getInstance() returns null before it,
 * and attach() feeds it a server player's packets directly instead of over a network connection.
 */
public class Minecraft {
    private static Minecraft instance;
    public final ParticleEngine particleEngine = new ParticleEngine();
    public ClientLevel level;
    public Player player;
    /** The last chat or overlay message the server sent. */
    public Component lastMessage;

    private Minecraft() {}

    public static Minecraft getInstance() { return instance; }

    /** Loads the mods (or keeps a server-side load) with their client subscribers, then fires the two client events. */
    public static synchronized Minecraft start(Path configDir) throws Exception {
        if (instance != null) return instance;
        var bus = ModLoader.load(Dist.CLIENT, configDir);
        ModLoader.loadClient();
        Minecraft mc = new Minecraft();
        List<Runnable> work = new ArrayList<>();
        bus.post(new FMLClientSetupEvent(work::add));
        for (int i = 0; i < work.size(); i++) work.get(i).run();
        bus.post(new RegisterParticleProvidersEvent(mc.particleEngine));
        return instance = mc;
    }

    /** Joins as the player: a client level of its dimension, a client player where it stands, and its connection. */
    public void attach(ServerPlayer serverPlayer) {
        level = new ClientLevel(serverPlayer.level().dimension());
        level.setGameTime(serverPlayer.level().getGameTime());
        player = new Player(level, serverPlayer.blockPosition(), serverPlayer.getYRot(), serverPlayer.gameMode());
        player.setPos(serverPlayer.position());
        level.players().add(player);
        particleEngine.setLevel(level);
        serverPlayer.connection.attach(this::handle);
    }

    public void tick() {
        if (level != null) level.tick();
        particleEngine.tick();
    }

    private void handle(Packet<?> packet) {
        if (packet instanceof ClientboundSystemChatPacket chat) lastMessage = chat.content();
        if (packet instanceof ClientboundCustomPayloadPacket custom) receive(custom);
        if (!(packet instanceof ClientboundLevelParticlesPacket p)) return;
        float s = p.maxSpeed();
        if (p.count() == 0) level.addParticle(p.particle(), p.x(), p.y(), p.z(), p.xDist() * s, p.yDist() * s, p.zDist() * s);
        RandomSource r = level.random;
        for (int i = 0; i < p.count(); i++) {
            level.addParticle(p.particle(), p.x() + r.nextGaussian() * p.xDist(), p.y() + r.nextGaussian() * p.yDist(),
                    p.z() + r.nextGaussian() * p.zDist(), r.nextGaussian() * s, r.nextGaussian() * s, r.nextGaussian() * s);
        }
    }

    /** Decodes a mod's payload with its registered codec and runs its handler with the client's player. */
    @SuppressWarnings("unchecked")
    private <T extends CustomPacketPayload> void receive(ClientboundCustomPayloadPacket packet) {
        var reg = (PayloadRegistrar.Registration<T>) PayloadRegistrar.CLIENTBOUND.get(packet.id());
        T payload = reg.codec().decode(new RegistryFriendlyByteBuf(packet.data()));
        reg.handler().handle(payload, new IPayloadContext() {
            public Player player() { return player; }
            // Runs the task at once on the calling thread, whereas NeoForge hands it to the game's
            // main thread.
            public CompletableFuture<Void> enqueueWork(Runnable task) { return CompletableFuture.runAsync(task, Runnable::run); }
        });
    }
}
