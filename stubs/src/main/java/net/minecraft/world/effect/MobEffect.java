// Stand-in for the game's MobEffect (Minecraft 1.21.1): an effect type, known by its id.
package net.minecraft.world.effect;

public record MobEffect(String id) {}
