// Stand-in for the game's Explosion (Minecraft 1.21.1): every position within the radius but bedrock is reached, air
// included, and the non-air blocks among them are blown.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    private final Vec3 center;
    private final float radius;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, double x, double y, double z, float radius) {
        this.level = level;
        this.center = new Vec3(x, y, z);
        this.radius = radius;
    }

    public Vec3 center() { return center; }
    public List<BlockPos> getToBlow() { return toBlow; }

    /** Gathers the positions in reach. */
    public void explode() {
        BlockPos c = BlockPos.containing(center);
        int r = (int) Math.ceil(radius);
        for (BlockPos p : BlockPos.betweenClosed(c.offset(-r, -r, -r), c.offset(r, r, r))) {
            BlockState s = level.getBlockState(p);
            if (s.is(Blocks.BEDROCK) || Vec3.atCenterOf(p).distanceTo(center) > radius) continue;
            toBlow.add(p.immutable());
        }
    }

    /** Removes what the detonation left in the list. */
    public void finalizeExplosion() {
        for (BlockPos p : toBlow) if (!level.getBlockState(p).isAir()) level.setBlock(p, Blocks.AIR.defaultBlockState(), 3);
    }
}
