// Stand-in for the game's RenderType (Minecraft 1.21.1): the layers blocks are drawn in, by name.
package net.minecraft.client.renderer;

public record RenderType(String name) {
    private static final RenderType SOLID = new RenderType("solid"), CUTOUT = new RenderType("cutout"), TRANSLUCENT = new RenderType("translucent");

    public static RenderType solid() { return SOLID; }
    public static RenderType cutout() { return CUTOUT; }
    public static RenderType translucent() { return TRANSLUCENT; }
}
