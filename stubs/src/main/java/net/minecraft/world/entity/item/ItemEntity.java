// Stand-in for the game's ItemEntity (Minecraft 1.21.1): a dropped stack; it falls, comes to rest on the block below
// and despawns.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack item) { this.item = item; }

    @Override public void tick() {
        super.tick();
        if (item.isEmpty() || tickCount >= 6000) discard();
        // Pulled down 0.04 a tick, until a block's top stops it.
        Vec3 motion = getDeltaMovement().add(0, -0.04, 0), to = position().add(motion);
        BlockHitResult hit = level.clip(new ClipContext(position(), to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        setPos(hit.getType() == HitResult.Type.BLOCK ? hit.getLocation() : to);
        setDeltaMovement(hit.getType() == HitResult.Type.BLOCK ? Vec3.ZERO : motion.scale(0.98));
    }
}
