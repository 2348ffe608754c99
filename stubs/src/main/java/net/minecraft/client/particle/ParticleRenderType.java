// Stand-in for the game's ParticleRenderType (Minecraft 1.21.1): how a particle is drawn; nothing draws here.
package net.minecraft.client.particle;

public enum ParticleRenderType { TERRAIN_SHEET, PARTICLE_SHEET_OPAQUE, PARTICLE_SHEET_TRANSLUCENT, PARTICLE_SHEET_LIT, CUSTOM, NO_RENDER }
