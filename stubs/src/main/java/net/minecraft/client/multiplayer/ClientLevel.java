// Stand-in for the game's ClientLevel (Minecraft 1.21.1): the client's dimension, without the server's blocks.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<Player> players = new ArrayList<>();

    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }

    @Override public List<Player> players() { return players; }
    public void setGameTime(long time) { gameTime = time; }
    public void tick() { gameTime++; }

    /**
     * Unlike the game, no camera-distance or particle-setting culling comes before creation.
     */
    @Override public void addParticle(ParticleOptions particle, double x, double y, double z, double vx, double vy, double vz) {
        Minecraft.getInstance().particleEngine.createParticle(particle, x, y, z, vx, vy, vz);
    }
}
