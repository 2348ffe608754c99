// Stand-in for the game's SpriteSet (Minecraft 1.21.1): the textures of one particle type, by age or at random.
package net.minecraft.client.particle;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    ResourceLocation get(int age, int lifetime);
    ResourceLocation get(RandomSource random);
}
