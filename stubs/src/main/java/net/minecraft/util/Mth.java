// Stand-in for the game's Mth (Minecraft 1.21.1): the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static int floor(double v) { return (int) Math.floor(v); }

    /** Wraps an angle in degrees into [-180, 180). */
    public static double wrapDegrees(double deg) {
        double d = deg % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }

    private Mth() {}
}
