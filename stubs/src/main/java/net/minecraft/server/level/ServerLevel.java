// Stand-in for the game's ServerLevel (Minecraft 1.21.1): one dimension on the server, optionally the default
// superflat (bedrock, two dirt, grass at y -61). Each tick fires LevelTickEvent.Pre, runs due block ticks, random
// ticks (3 in 4096 a tick per block that asks for them) and entity ticks, then fires LevelTickEvent.Post.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final boolean flat;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<ScheduledTick, Long> scheduled = new LinkedHashMap<>();

    private record ScheduledTick(BlockPos pos, Block block) {}

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, boolean flat) {
        super(dimension, false);
        this.server = server;
        this.flat = flat;
    }

    public MinecraftServer getServer() { return server; }
    @Override public List<ServerPlayer> players() { return players; }

    @Override protected BlockState generatedState(int y) {
        if (!flat) return super.generatedState(y);
        return switch (y) {
            case -64 -> Blocks.BEDROCK.defaultBlockState();
            case -63, -62 -> Blocks.DIRT.defaultBlockState();
            case -61 -> Blocks.GRASS_BLOCK.defaultBlockState();
            default -> super.generatedState(y);
        };
    }

    @Override public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduled.putIfAbsent(new ScheduledTick(pos.immutable(), block), gameTime + delay);
    }

    /**
     * The two times are ignored, while the game stores them as how long the weather lasts.
     */
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    @Override public boolean addFreshEntity(Entity entity) {
        if (entity instanceof ServerPlayer p) players.add(p);
        return super.addFreshEntity(entity);
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(this));
        gameTime++;
        List<Map.Entry<ScheduledTick, Long>> due = new ArrayList<>();
        for (Map.Entry<ScheduledTick, Long> e : scheduled.entrySet()) if (e.getValue() <= gameTime) due.add(e);
        // Orders due ticks by time and then by scheduling order, while the game also orders them
        // by tick priority.
        due.sort(Comparator.comparingLong(Map.Entry::getValue));
        for (Map.Entry<ScheduledTick, Long> e : due) {
            scheduled.remove(e.getKey());
            BlockState state = getBlockState(e.getKey().pos());
            if (state.is(e.getKey().block())) state.tick(this, e.getKey().pos(), random);
        }
        for (Map.Entry<Long, BlockState> e : new ArrayList<>(blocks.entrySet())) {
            if (e.getValue().isRandomlyTicking() && random.nextInt(4096) < 3) {
                BlockPos pos = BlockPos.of(e.getKey());
                BlockState now = getBlockState(pos);
                if (now.isRandomlyTicking()) now.randomTick(this, pos, random);
            }
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
        players.removeIf(Entity::isRemoved);
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }

    /** Particles for every player in range; returns how many players they were sent to. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        int sent = 0;
        for (ServerPlayer p : players) if (sendParticles(p, type, false, x, y, z, count, xDist, yDist, zDist, speed)) sent++;
        return sent;
    }

    /** Particles for one player, within 32 blocks, or 512 when forced visible. */
    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T type, boolean overrideLimiter, double x,
            double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        if (player.level() != this) return false;
        double range = overrideLimiter ? 512.0 : 32.0;
        // Measures from the player's exact position, where the game measures from the centre of
        // the player's block.
        if (player.distanceToSqr(x, y, z) > range * range) return false;
        player.connection.send(new ClientboundLevelParticlesPacket(type, overrideLimiter, x, y, z,
                (float) xDist, (float) yDist, (float) zDist, (float) speed, count));
        return true;
    }

    /** Gathers the blast, fires ExplosionEvent.Detonate with the blocks it affects, then removes what is left listed. */
    public Explosion explode(Entity source, double x, double y, double z, float radius, Level.ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(this, x, y, z, radius);
        explosion.explode();
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, explosion));
        if (interaction != Level.ExplosionInteraction.NONE) explosion.finalizeExplosion();
        return explosion;
    }
}
