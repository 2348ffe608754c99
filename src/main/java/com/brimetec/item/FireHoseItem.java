/*
 * Ties the item to a hydrant block and sprays water while use is held. Clicking a hydrant stores
 * its packed position and dimension id in the stack's custom data, and holding use then runs a
 * spray every tick. use checks the link and starts the long use, and onUseTick re-checks it each
 * tick through isHydrantValid. The client then draws particles, while the server walks a drooping
 * path that douses blocks, embers and burning entities. A link ends through disconnect, which also
 * resets the hydrant's connected flag, or through clearTag when the stored dimension or block no
 * longer matches.
 */
package com.brimetec.item;

import com.brimetec.Config;
import com.brimetec.block.FireHydrantBlock;
import com.brimetec.fire.EmberManager;
import com.brimetec.fire.IgnitionEvents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 *  Fire hose — right-click a {@link com.brimetec.block.FireHydrantBlock} to connect,
 *  then hold right-click to spray water.
 *
 *  The hose stores the connected hydrant's {@link BlockPos} and dimension in
 *  {@link DataComponents#CUSTOM_DATA}. Every tick of hose use, the server steps
 *  along the player's facing, dousing burning tiles and extinguishing flying
 *  embers near each point.
 *
 *  Using the hose on the hydrant it is already connected to disconnects it.
 */
public class FireHoseItem extends Item {

    /**
     * Key for the hydrant position, kept as one long from BlockPos.asLong and read back with
     * BlockPos.of.
     */
    private static final String TAG_HYDRANT = "HydrantPos";
    /**
     * Key for the dimension id string, compared with the current level's dimension location in
     * isHydrantValid.
     */
    private static final String TAG_DIM     = "HydrantDim";

    public FireHoseItem(Properties props) { super(props); }

    // ---- Connect / Disconnect on hydrant ----

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        Player player = ctx.getPlayer();
        ItemStack stack = ctx.getItemInHand();

        // Returning PASS leaves clicks on any other block unhandled by the hose.
        if (!(level.getBlockState(pos).getBlock() instanceof FireHydrantBlock)) {
            return InteractionResult.PASS;
        }
        if (player == null) return InteractionResult.PASS;

        // Stack and block changes happen only on the server; the client just reports success so
        // the arm swing plays.
        if (!level.isClientSide) {
            BlockPos current = getHydrant(stack);
            // getHydrant returns null when there is no link, and pos.equals(null) is false, so a
            // hose with no link always takes the connect branch.
            if (pos.equals(current)) {
                disconnect(level, stack);
                player.displayClientMessage(
                    Component.translatable("item.wildfire.fire_hose.disconnected"), true);
            } else {
                disconnect(level, stack); // drop any old connection first
                // The order matters: disconnect clears both keys and resets the old hydrant, then
                // setHydrant writes the new keys, so the stack never holds two links.
                setHydrant(stack, level, pos);
                FireHydrantBlock.setConnected(level, pos, true);
                player.displayClientMessage(
                    Component.translatable("item.wildfire.fire_hose.connected"), true);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    // ---- Use = spray ----

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        BlockPos hydrant = getHydrant(stack);
        if (hydrant == null) {
            if (!level.isClientSide) {
                player.displayClientMessage(
                    Component.translatable("item.wildfire.fire_hose.no_hydrant"), true);
            }
            return InteractionResultHolder.fail(stack);
        }
        // isHydrantValid clears a stale link on the server and sends its own message, so nothing
        // more is sent here.
        if (!isHydrantValid(level, stack, player)) {
            return InteractionResultHolder.fail(stack);
        }
        // Once use starts, onUseTick runs each tick until the player releases or stopUsingItem is
        // called.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.BOW; }
    /**
     * 72000 ticks is one hour at 20 ticks a second, so in practice spraying lasts until release or
     * a failed check.
     */
    @Override public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingTicks) {
        if (!(entity instanceof Player player)) return;
        // The link is re-checked every tick, so walking out of range, changing dimension or losing
        // the hydrant ends the spray at once.
        if (!isHydrantValid(level, stack, player)) {
            player.stopUsingItem();
            return;
        }
        // Muzzle position: eyes + slight forward offset, dropped slightly.
        Vec3 eye = player.getEyePosition().subtract(0.0, 0.15, 0.0);
        Vec3 look = player.getLookAngle();
        // The nozzle sits 0.8 blocks ahead of the lowered eye along the unit look vector.
        Vec3 start = eye.add(look.scale(0.8));

        // Both sides run the same path math; only the server changes the world.
        if (level.isClientSide) {
            sprayVisual(level, start, look);
        } else {
            // Periodic water splash sound on the server (broadcast to nearby).
            if (entity.tickCount % 5 == 0) {
                // tickCount % 5 plays the splash every fifth tick, four times a second.
                level.playSound(null, player.blockPosition(), SoundEvents.PLAYER_SPLASH,
                    SoundSource.PLAYERS, 0.35f, 1.5f + level.random.nextFloat() * 0.2f);
            }
            // This branch runs only when the level is not client side, which the cast to
            // ServerLevel relies on.
            sprayServer((ServerLevel) level, player, start, look);
        }
    }

    /** Server-side spray: steps forward along the stream and douses burning cells. */
    private static void sprayServer(ServerLevel level, Player player, Vec3 start, Vec3 look) {
        // With a range of 16 the loop takes 32 half-block steps; the int cast floors, so a range
        // of 16.3 also gives 32.
        double range = Config.HOSE_RANGE.get();
        double stepLen = 0.5; // fine granularity so we don't miss blocks
        int steps = (int) (range / stepLen);

        // Slight downward bias so the spray arcs like water.
        Vec3 vel = look.scale(stepLen);
        // Each step lowers the vertical step by 0.00125 blocks, so after 32 steps the path sits
        // about 0.62 blocks below a straight line (0.00125 × 31 × 32 / 2).
        double drop = 0.0025 * stepLen; // gentle gravity curve

        Vec3 pos = start;
        // Sum of the counts returned by IgnitionEvents.douse, used only to decide whether to play
        // the extinguish sound.
        int dousedThisPulse = 0;
        for (int i = 0; i < steps; i++) {
            Vec3 next = pos.add(vel);
            // Short-range raycast for solid collision so hose stops at walls.
            BlockHitResult hit = level.clip(new ClipContext(
                pos, next, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            boolean blocked = hit.getType() == HitResult.Type.BLOCK;
            // On a hit the point snaps to the hit location, so dousing centres on the surface
            // rather than on a point inside the wall.
            Vec3 clamp = blocked ? hit.getLocation() : next;

            BlockPos cell = BlockPos.containing(clamp);
            // Wider douse radius at the impact point.
            int r = blocked ? 3 : 2;
            dousedThisPulse += IgnitionEvents.douse(level, cell, r);
            // Embers are cleared within 3 blocks along the stream and 5 at impact, measured from
            // the exact point rather than the block cell.
            EmberManager.extinguishNear(level, clamp, blocked ? 5.0 : 3.0);

            if (blocked) {
                // Water splash visual at impact.
                level.sendParticles(ParticleTypes.SPLASH, clamp.x, clamp.y, clamp.z,
                    8, 0.25, 0.25, 0.25, 0.08);
                break; // stream stops at solid geometry
            }
            // pos advances only on steps that were not blocked, so after the loop it is the last
            // open point, which bounds the entity box and places the sound.
            pos = clamp;
            // Drop velocity to emulate arc.
            vel = new Vec3(vel.x, vel.y - drop, vel.z);
        }

        // Snuff any burning entities within the stream's bounding box too.
        AABB streamBox = new AABB(start, pos).inflate(1.5);
        // The box spans from the nozzle to the last open point, grown 1.5 blocks each way.
        for (Entity e : level.getEntitiesOfClass(Entity.class, streamBox)) {
            // The holder is skipped, so the hose does not put out its own user.
            if (e == player) continue;
            if (e.isOnFire()) e.clearFire();
        }

        // Played on about 30% of pulses that doused anything, so a steady hold gives about six
        // hisses a second instead of twenty.
        if (dousedThisPulse > 0 && level.random.nextFloat() < 0.3f) {
            level.playSound(null, BlockPos.containing(pos), SoundEvents.FIRE_EXTINGUISH,
                SoundSource.PLAYERS, 0.5f, 1.0f);
        }
    }

    /** Client-side visual: draws a short particle burst along the expected stream path. */
    private static void sprayVisual(Level level, Vec3 start, Vec3 look) {
        // Uses the same range, step length and drop as sprayServer so the drawn stream follows the
        // same curve. It tests the collision shape of the block holding each next point instead of
        // raycasting.
        double range = Config.HOSE_RANGE.get();
        double stepLen = 0.5;
        int steps = (int) (range / stepLen);
        RandomSource r = level.random;

        Vec3 vel = look.scale(stepLen);
        double drop = 0.0025 * stepLen;
        Vec3 pos = start;

        for (int i = 0; i < steps; i++) {
            Vec3 next = pos.add(vel);
            // Stop rendering the stream at solid blocks to avoid phantom water.
            if (!level.getBlockState(BlockPos.containing(next)).getCollisionShape(level, BlockPos.containing(next)).isEmpty()) {
                // One splash marks the first solid cell, and the loop ends there.
                level.addParticle(ParticleTypes.SPLASH, next.x, next.y, next.z, 0, 0, 0);
                break;
            }
            // Random scatter widening as it travels (cone feel).
            double spread = 0.04 + (i / (double) steps) * 0.45;
            // About three steps in four emit a particle, which thins the stream.
            if (r.nextFloat() < 0.75f) {
                // The first quarter of steps (i < 8 of 32) uses splash particles and the rest
                // falling water; particle velocity is 40% of the current step vector.
                level.addParticle(i < steps * 0.25 ? ParticleTypes.SPLASH : ParticleTypes.FALLING_WATER,
                    next.x + (r.nextDouble() - 0.5) * spread,
                    next.y + (r.nextDouble() - 0.5) * spread,
                    next.z + (r.nextDouble() - 0.5) * spread,
                    vel.x * 0.4, vel.y * 0.4, vel.z * 0.4);
            }
            // Here pos takes next directly, since there is no hit point to clamp to.
            pos = next;
            vel = new Vec3(vel.x, vel.y - drop, vel.z);
        }
    }

    // ---- Validity ----

    private static boolean isHydrantValid(Level level, ItemStack stack, Player player) {
        // Checks run in order: stored link, dimension, block, distance. Each later failure clears
        // the link and messages the player on the server, while the client only returns false.
        BlockPos hydrant = getHydrant(stack);
        if (hydrant == null) return false;
        // Wrong dimension?
        String dim = getHydrantDim(stack);
        // A stack with no dimension key passes; only a stored id that differs from this level's
        // fails.
        if (dim != null && !dim.equals(level.dimension().location().toString())) {
            if (!level.isClientSide) {
                // Only clearTag here, not disconnect: the stored position belongs to another
                // dimension, so looking it up in this level would reach the wrong block.
                clearTag(stack);
                player.displayClientMessage(
                    Component.translatable("item.wildfire.fire_hose.no_hydrant"), true);
            }
            return false;
        }
        // Block still there?
        if (!(level.getBlockState(hydrant).getBlock() instanceof FireHydrantBlock)) {
            if (!level.isClientSide) {
                // The block is no longer a hydrant, so only the stack's keys are removed.
                clearTag(stack);
                player.displayClientMessage(
                    Component.translatable("item.wildfire.fire_hose.hydrant_gone"), true);
            }
            return false;
        }
        // Too far?
        double max = Config.HOSE_LENGTH.get();
        // Squared distance to the block centre is compared with the squared length, so no square
        // root is needed; a length of 32 gives a limit of 1024.
        if (player.distanceToSqr(hydrant.getX() + 0.5, hydrant.getY() + 0.5, hydrant.getZ() + 0.5)
              > max * max) {
            if (!level.isClientSide) {
                // The hydrant still exists here, so disconnect resets its connected flag as well
                // as the stack.
                disconnect(level, stack);
                player.displayClientMessage(
                    Component.translatable("item.wildfire.fire_hose.too_far"), true);
            }
            return false;
        }
        return true;
    }

    // ---- NBT helpers ----

    public static BlockPos getHydrant(ItemStack stack) {
        // Returns null for an empty stack, missing data or a missing key, and any exception while
        // reading also gives null, so callers treat unreadable data as no link.
        if (stack.isEmpty()) return null;
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return null;
        try {
            CompoundTag tag = data.copyTag();
            if (!tag.contains(TAG_HYDRANT)) return null;
            return BlockPos.of(tag.getLong(TAG_HYDRANT));
        } catch (Exception e) {
            return null;
        }
    }

    private static String getHydrantDim(ItemStack stack) {
        // Returns null when there is no custom data or no dimension key.
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return null;
        CompoundTag tag = data.copyTag();
        return tag.contains(TAG_DIM) ? tag.getString(TAG_DIM) : null;
    }

    /**
     * Writes into a copy of any existing custom data, so other keys on the stack survive, then
     * stores it back with stack.set.
     */
    private static void setHydrant(ItemStack stack, Level level, BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        CustomData existing = stack.get(DataComponents.CUSTOM_DATA);
        if (existing != null) tag = existing.copyTag();
        tag.putLong(TAG_HYDRANT, pos.asLong());
        tag.putString(TAG_DIM, level.dimension().location().toString());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * Removes only the two hose keys and writes the rest back; a stack with no custom data is left
     * as it is.
     */
    private static void clearTag(ItemStack stack) {
        CustomData existing = stack.get(DataComponents.CUSTOM_DATA);
        if (existing == null) return;
        CompoundTag tag = existing.copyTag();
        tag.remove(TAG_HYDRANT);
        tag.remove(TAG_DIM);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    private static void disconnect(Level level, ItemStack stack) {
        // The block check keeps setConnected from running on a position that no longer holds a
        // hydrant, and the keys are cleared either way.
        BlockPos old = getHydrant(stack);
        if (old != null && level.getBlockState(old).getBlock() instanceof FireHydrantBlock) {
            FireHydrantBlock.setConnected(level, old, false);
        }
        clearTag(stack);
    }

    // ---- Tooltip ----

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        // A linked hose shows the stored coordinates in aqua, and an unlinked one shows a grey
        // hint; the dimension is not shown.
        BlockPos hydrant = getHydrant(stack);
        if (hydrant == null) {
            tooltip.add(Component.translatable("item.wildfire.fire_hose.tip_unconnected")
                .withStyle(ChatFormatting.GRAY));
        } else {
            tooltip.add(Component.translatable("item.wildfire.fire_hose.tip_connected",
                    hydrant.getX(), hydrant.getY(), hydrant.getZ())
                .withStyle(ChatFormatting.AQUA));
        }
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // Any stack holding a hydrant position renders with the enchantment glint, showing the
        // link at a glance.
        return getHydrant(stack) != null;
    }
}
