// Stand-in for the game's TextureSheetParticle (Minecraft 1.21.1): a square particle showing a sprite of its set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

public abstract class TextureSheetParticle extends Particle {
    /** The texture shown; the stand-in has no atlas. */
    protected ResourceLocation sprite;
    protected float quadSize = 0.1F + random.nextFloat() * 0.1F;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) { super(level, x, y, z, xd, yd, zd); }

    public void pickSprite(SpriteSet sprites) { sprite = sprites.get(random); }
    public void setSpriteFromAge(SpriteSet sprites) { if (!removed) sprite = sprites.get(age, lifetime); }
    public float getQuadSize(float partialTicks) { return quadSize; }
}
