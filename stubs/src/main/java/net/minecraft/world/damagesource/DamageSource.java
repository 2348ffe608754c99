// Stand-in for the game's DamageSource (Minecraft 1.21.1): the kind of damage, by its message id.
package net.minecraft.world.damagesource;

public record DamageSource(String msgId) {}
