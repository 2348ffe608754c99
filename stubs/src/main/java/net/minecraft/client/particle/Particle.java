// Stand-in for the game's Particle (Minecraft 1.21.1): a client effect with motion, colour and a lifetime.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource random = RandomSource.create();
    protected double xo, yo, zo, x, y, z, xd, yd, zd;
    private AABB bb;
    protected boolean onGround, hasPhysics = true, removed;
    protected float bbWidth = 0.2F, bbHeight = 0.2F, gravity, friction = 0.98F, rCol = 1, gCol = 1, bCol = 1, alpha = 1;
    /**
     * Uniform over 4 to 39 ticks here, whereas the game draws 4 / (0.1 + 0.9 × a random float),
     * which favours short lifetimes.
     */
    protected int age, lifetime = 4 + random.nextInt(36);

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setPos(xo = x, yo = y, zo = z);
    }

    /** The velocity is taken as given. */
    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.xd = xd; this.yd = yd; this.zd = zd;
    }

    public abstract ParticleRenderType getRenderType();

    public void tick() {
        xo = x; yo = y; zo = z;
        if (age++ >= lifetime) { remove(); return; }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction; yd *= friction; zd *= friction;
        if (onGround) { xd *= 0.7; zd *= 0.7; }
    }

    public void setPos(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        bb = new AABB(x - bbWidth / 2, y, z - bbWidth / 2, x + bbWidth / 2, y + bbHeight, z + bbWidth / 2);
    }

    protected void setSize(float width, float height) { bbWidth = width; bbHeight = height; setPos(x, y, z); }
    public void setColor(float r, float g, float b) { rCol = r; gCol = g; bCol = b; }
    public void remove() { removed = true; }
    public boolean isAlive() { return !removed; }
    public int getLifetime() { return lifetime; }
    public Vec3 getPos() { return new Vec3(x, y, z); }

    /** With physics, a step along y, x, then z that would enter a block collision shape is not taken. */
    public void move(double dx, double dy, double dz) {
        onGround = false;
        if (hasPhysics) {
            // The game shortens a blocked step so the particle reaches the shape's surface, but
            // here the whole step is dropped, so a particle can stop short of a floor.
            if (blocked(0, dy, 0)) { onGround = dy < 0; yd = dy = 0; }
            bb = bb.move(0, dy, 0);
            if (blocked(dx, 0, 0)) xd = dx = 0;
            bb = bb.move(dx, 0, 0);
            if (blocked(0, 0, dz)) zd = dz = 0;
            bb = bb.move(0, 0, dz);
        } else bb = bb.move(dx, dy, dz);
        x = (bb.minX + bb.maxX) / 2; y = bb.minY; z = (bb.minZ + bb.maxZ) / 2;
    }

    private boolean blocked(double dx, double dy, double dz) {
        AABB t = bb.move(dx, dy, dz);
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(t.minX, t.minY, t.minZ), BlockPos.containing(t.maxX, t.maxY, t.maxZ))) {
            for (AABB b : level.getBlockState(p).getCollisionShape(level, p).toAabbs()) if (b.move(p.getX(), p.getY(), p.getZ()).intersects(t)) return true;
        }
        return false;
    }
}
