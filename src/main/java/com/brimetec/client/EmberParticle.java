/*
 * A client particle that is either a rising, flickering ember or a slowly falling flake of ash,
 * chosen by one flag at construction. Each tick it ages, takes a push from the level's wind
 * vector, moves, loses velocity to friction, and fades over its last 30 percent of life.
 */
package com.brimetec.client;

import com.brimetec.fire.WindManager;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.phys.Vec3;

public class EmberParticle extends TextureSheetParticle {
    private final boolean ash;

    protected EmberParticle(ClientLevel level, double x, double y, double z,
            SpriteSet sprites, boolean ash) {
        // The superclass gets zero velocity; the constructor then sets its own starting motion and
        // ignores the provider's velocity.
        super(level, x, y, z, 0, 0, 0);
        this.ash = ash;
        pickSprite(sprites);
        this.hasPhysics = false;
        this.friction = 0.98F;
        if (ash) {
            // Ash: size 0.06 to 0.11, lifetime 120 to 239 ticks, grey 0.28 to 0.48, and a slow
            // fall of 0.015 to 0.025 per tick.
            this.quadSize = 0.06F + this.random.nextFloat() * 0.05F;
            this.lifetime = 120 + this.random.nextInt(120);
            float grey = 0.28F + this.random.nextFloat() * 0.20F;
            this.setColor(grey, grey, grey * 0.98F);
            this.alpha = 0.75F;
            this.yd = -0.015 - this.random.nextDouble() * 0.010;
        } else {
            // Embers: size 0.08 to 0.14 and lifetime 40 to 79 ticks; they start rising at 0.02 and
            // gravity in tick soon turns that around.
            this.quadSize = 0.08F + this.random.nextFloat() * 0.06F;
            this.lifetime = 40 + this.random.nextInt(40);
            this.setColor(1.0F, 0.55F + this.random.nextFloat() * 0.3F, 0.12F);
            this.alpha = 1.0F;
            this.yd = 0.02;
        }
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        // The post-increment checks the old age, so a particle lives through exactly lifetime
        // ticks before removal.
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }
        Vec3 wind = WindManager.get(this.level).vector();
        double drag = ash ? 0.004 : 0.006;
        this.xd += wind.x * drag;
        this.zd += wind.z * drag;
        if (ash) {
            // Cosine and sine of the same angle trace a small circle, a period of about 52 ticks,
            // so ash swirls as it drifts.
            this.xd += Math.cos(this.age * 0.12) * 0.002;
            this.zd += Math.sin(this.age * 0.12) * 0.002;
            this.yd -= 0.0004;
        } else {
            this.yd -= 0.0018;
            // Pulse brightness slightly.
            float pulse = 0.6F + (float) Math.sin(this.age * 0.4) * 0.35F;
            // This replaces the random green set in the constructor; pulse runs from 0.25 to 0.95,
            // giving green from about 0.18 to 0.67.
            this.setColor(1.0F, pulse * 0.7F, 0.1F);
        }
        this.move(this.xd, this.yd, this.zd);
        // Friction is applied after the move, so this tick's wind and gravity act in full before
        // damping.
        this.xd *= this.friction;
        this.yd *= this.friction;
        this.zd *= this.friction;
        double life = (double) this.age / this.lifetime;
        if (life > 0.7) {
            // Alpha falls linearly to zero over the final 30 percent of life; at life 0.85 it is
            // 0.5.
            this.alpha = (float) ((1.0 - life) / 0.3);
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        // Translucent for embers too, so the fade in tick shows.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public record Provider(SpriteSet sprites, boolean ash) implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double vx, double vy, double vz) {
            return new EmberParticle(level, x, y, z, sprites, ash);
        }
    }
}
