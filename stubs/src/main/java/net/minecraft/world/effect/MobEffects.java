// Stand-in for the game's MobEffects (Minecraft 1.21.1): the effects the mod gives and removes.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness");
    public static final Holder<MobEffect> DIG_SLOWDOWN = register("mining_fatigue");
    public static final Holder<MobEffect> CONFUSION = register("nausea");
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = register("resistance");
    public static final Holder<MobEffect> BLINDNESS = register("blindness");
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision");
    public static final Holder<MobEffect> POISON = register("poison");

    /**
     * Gives an unregistered direct holder, unlike the game, which registers each effect and
     * returns a reference holder.
     */
    private static Holder<MobEffect> register(String id) { return Holder.direct(new MobEffect("minecraft:" + id)); }

    private MobEffects() {}
}
