// Stand-in for the game's Coordinates (Minecraft 1.21.1): three parsed coordinates, absolute or relative (~).
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public record Coordinates(Part x, Part y, Part z) {
    public Vec3 getPosition(CommandSourceStack source) {
        Vec3 origin = source.getPosition();
        return new Vec3(x.get(origin.x), y.get(origin.y), z.get(origin.z));
    }

    public BlockPos getBlockPos(CommandSourceStack source) { return BlockPos.containing(getPosition(source)); }

    /** One coordinate: relative ones add to the source's position. */
    public record Part(boolean relative, double value) {
        double get(double origin) { return relative ? origin + value : value; }
    }
}
