// Stand-in for the game's Potion (Minecraft 1.21.1).
package net.minecraft.world.item.alchemy;

public record Potion(String name) {}
