// Stand-in for the game's Abilities (Minecraft 1.21.1).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean instabuild;
}
