/*
 * A client smoke particle in three variants whose brightness, tint, opacity, size, lifetime and
 * wind response come from the Variant enum. Spawners can enlarge a puff by passing a positive x
 * velocity, which scales both its size and its lifetime. Each tick the sprite follows age, wind
 * pushes harder as the puff ages, lift weakens, the quad grows, and the puff fades over its last
 * 40 percent.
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

public class SmokeParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    private final float windFactor;

    protected SmokeParticle(ClientLevel level, double x, double y, double z,
            double vx, double vy, double vz,
            SpriteSet sprites, Variant variant) {
        super(level, x, y, z, 0, 0, 0);
        this.sprites = sprites;
        this.friction = 0.96F;
        // A positive vx is used as a size multiplier rather than a velocity.
        float sizeBoost = vx > 0 ? (float) vx : 1.0F;
        this.xd = 0.0;
        this.yd = 0.02;
        this.zd = 0.0;
        // With DENSE (size 2.6) and sizeBoost 2, quadSize lands between 3.9 and 6.5.
        this.quadSize = (variant.size * (0.75F + this.random.nextFloat() * 0.5F)) * sizeBoost;
        // The boost stretches lifetime half as much as size: sizeBoost 2 gives a factor of 1.5, so
        // DENSE's base of 140 becomes 147 to 273 ticks.
        this.lifetime = (int) (variant.lifetime * (0.7F + this.random.nextFloat() * 0.6F) * (1.0F + (sizeBoost - 1.0F) * 0.5F));
        this.windFactor = variant.windFactor;
        this.setSize(this.quadSize * 0.5F, this.quadSize * 0.5F);
        float base = variant.brightness * (0.85F + this.random.nextFloat() * 0.3F);
        // Red keeps the varied brightness; green and blue are scaled by warmth, with blue a little
        // lower again.
        this.setColor(base, base * variant.warmth, base * variant.warmth * 0.96F);
        this.alpha = variant.alpha;
        this.hasPhysics = false;
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }
        this.setSpriteFromAge(sprites);
        WindManager.Wind wind = WindManager.get(this.level);
        double lifeFrac = (double) this.age / this.lifetime;
        // The wind multiplier grows from 0.4 at birth to 1.4 at death, so older smoke drifts
        // further downwind.
        this.xd += wind.vector().x * 0.006 * windFactor * (0.4 + lifeFrac);
        this.zd += wind.vector().z * 0.006 * windFactor * (0.4 + lifeFrac);
        // Upward push weakens as the particle ages.
        this.yd += 0.0022 * (1.0 - lifeFrac);
        // This extra damping on vertical speed comes before the shared friction below.
        this.yd *= 0.99;
        this.move(this.xd, this.yd, this.zd);
        this.xd *= this.friction;
        this.yd *= this.friction;
        this.zd *= this.friction;
        // Growth of 0.7 percent per tick roughly doubles the size after 100 ticks.
        this.quadSize *= 1.007F;
        if (lifeFrac > 0.6) {
            // Alpha is 0.85 when 60 percent of life has passed and reaches zero at the end; at 0.8
            // it is 0.425.
            this.alpha = (float) ((1.0 - lifeFrac) / 0.4) * 0.85F;
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /**
     * Arguments in order: brightness, warmth, alpha, size, lifetime, windFactor. Darker variants
     * are larger, live longer and react less to wind.
     */
    public enum Variant {
        LIGHT(0.72F, 1.0F, 0.55F, 1.6F, 90, 1.4F),
        DENSE(0.38F, 0.98F, 0.78F, 2.6F, 140, 1.1F),
        BLACK(0.11F, 0.95F, 0.92F, 3.8F, 200, 0.85F);

        final float brightness;
        /**
         * Multiplier on green and blue relative to red.
         */
        final float warmth;
        final float alpha;
        final float size;
        /**
         * Base lifetime in ticks before random spread and size boost are applied.
         */
        final int lifetime;
        final float windFactor;

        Variant(float brightness, float warmth, float alpha, float size, int lifetime, float windFactor) {
            this.brightness = brightness;
            this.warmth = warmth;
            this.alpha = alpha;
            this.size = size;
            this.lifetime = lifetime;
            this.windFactor = windFactor;
        }
    }

    /**
     * All three velocity values are passed through; only vx affects the particle.
     */
    public record Provider(SpriteSet sprites, Variant variant) implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double vx, double vy, double vz) {
            return new SmokeParticle(level, x, y, z, vx, vy, vz, sprites, variant);
        }
    }
}
