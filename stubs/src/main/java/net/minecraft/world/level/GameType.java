// Stand-in for the game's GameType (Minecraft 1.21.1).
package net.minecraft.world.level;

public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
