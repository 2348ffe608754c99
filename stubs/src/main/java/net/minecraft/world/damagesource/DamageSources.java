// Stand-in for the game's DamageSources (Minecraft 1.21.1).
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource magic() { return new DamageSource("magic"); }
    public DamageSource onFire() { return new DamageSource("onFire"); }
}
