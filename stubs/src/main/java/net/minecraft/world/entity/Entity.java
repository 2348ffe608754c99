// Stand-in for the game's Entity (Minecraft 1.21.1): position, rotation, bounding box, fire ticks, and the blocks it
// stands in each tick.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;
    private final int id = ++nextId;
    private final EntityType<?> type;
    protected Level level;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public int tickCount;
    private int remainingFireTicks;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() { return id; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setPos(Vec3 p) { setPos(p.x, p.y, p.z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }

    /**
     * This stub builds a fresh box from the type's size on each call, while the game keeps a
     * stored box that setPos moves.
     */
    public AABB getBoundingBox() {
        double r = type.width / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + type.height, z + r);
    }
    /**
     * Fixed per type in this stub; in the game, eye height follows the entity's pose, so crouching
     * or swimming changes it there but not here.
     */
    public float getEyeHeight() { return type.eyeHeight; }
    public double getEyeY() { return y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }

    /** The unit vector the entity looks along: yaw 0 faces +Z, pitch 90 faces down. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(getXRot()), yaw = Math.toRadians(-getYRot());
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double distanceToSqr(double px, double py, double pz) { return position().distanceToSqr(px, py, pz); }
    public double distanceToSqr(Vec3 v) { return position().distanceToSqr(v); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }

    public boolean fireImmune() { return type.fireImmune(); }
    public boolean isOnFire() { return remainingFireTicks > 0 && !fireImmune(); }
    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20)); }
    public void clearFire() { remainingFireTicks = 0; }

    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean isSpectator() { return false; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }

    public void tick() {
        tickCount++;
        if (remainingFireTicks > 0) {
            if (fireImmune()) remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            else {
                if (remainingFireTicks % 20 == 0) hurt(level.damageSources().onFire(), 1.0F);
                remainingFireTicks--;
            }
        }
        AABB box = getBoundingBox();
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ),
                BlockPos.containing(box.maxX - 1e-7, box.maxY - 1e-7, box.maxZ - 1e-7))) {
            level.getBlockState(p).entityInside(level, p.immutable(), this);
        }
    }
}
