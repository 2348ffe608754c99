// Stand-in for the game's Projectile (Minecraft 1.21.1): flies with gravity and, on meeting a block, fires
// ProjectileImpactEvent; unless cancelled, it hits and is gone.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    protected Projectile(EntityType<?> type, Level level) { super(type, level); }

    @Override public void tick() {
        super.tick();
        Vec3 from = position(), to = from.add(getDeltaMovement());
        BlockHitResult hit = level.clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.getType() == HitResult.Type.BLOCK) {
            setPos(hit.getLocation());
            if (!NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit)).isCanceled()) onHit(hit);
            return;
        }
        setPos(to);
        setDeltaMovement(getDeltaMovement().scale(0.99).add(0, -0.05, 0));
    }

    /**
     * Only discards in this stub; the game's Projectile passes the hit to onHitEntity or
     * onHitBlock and leaves removal to subclasses.
     */
    protected void onHit(HitResult hit) { discard(); }
}
