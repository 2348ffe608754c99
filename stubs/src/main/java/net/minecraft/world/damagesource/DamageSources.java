// Stand-in for the game's DamageSources (Minecraft 1.21.1).
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource magic() { return new DamageSource("magic"); }
    public DamageSource inFire() { return new DamageSource("inFire"); }
    public DamageSource onFire() { return new DamageSource("onFire"); }
    public DamageSource generic() { return new DamageSource("generic"); }
}
