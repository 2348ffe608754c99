package com.brimetec.item;

import com.brimetec.fire.EmberManager;
import com.brimetec.fire.IgnitionEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 *  Extincteur portatif — maintenir le clic droit pour projeter un jet court
 *  devant soi, sans borne d'incendie.
 *
 *  Every tick of use, the server steps along the player's facing up to
 *  {@link #REACH} blocks, dousing burning tiles and extinguishing flying embers
 *  near each point, and the extinguisher wears by one point (creative excepted).
 */
public class ExtinguisherItem extends Item {

    /** Portée du jet, en blocs (la config n'a pas de clé pour l'extincteur). */
    private static final double REACH = 8.0;

    public ExtinguisherItem(Properties props) { super(props); }

    // ---- Use = spray ----

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.BOW; }
    /**
     * A very long duration keeps the spray running until the player releases the button or the
     * extinguisher is empty.
     */
    @Override public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingTicks) {
        if (!(entity instanceof Player player)) return;
        // Nozzle position: eyes + slight forward offset, dropped slightly.
        Vec3 eye = player.getEyePosition().subtract(0.0, 0.15, 0.0);
        Vec3 look = player.getLookAngle();
        Vec3 start = eye.add(look.scale(0.6));

        if (level.isClientSide) {
            sprayVisual(level, start, look);
            return;
        }
        // Sifflement du jet, de temps en temps.
        if (entity.tickCount % 5 == 0) {
            level.playSound(null, player.blockPosition(), SoundEvents.FIRE_EXTINGUISH,
                SoundSource.PLAYERS, 0.3f, 1.8f + level.random.nextFloat() * 0.2f);
        }
        sprayServer((ServerLevel) level, player, start, look);

        // One point per tick of use; hurtAndBreak breaks the stack on the last one.
        if (!player.getAbilities().instabuild) {
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(player.getUsedItemHand()));
            if (stack.isEmpty()) player.stopUsingItem();
        }
    }

    /** Server-side spray: steps forward along the stream and douses burning cells. */
    private static void sprayServer(ServerLevel level, Player player, Vec3 start, Vec3 look) {
        double stepLen = 0.5;
        int steps = (int) (REACH / stepLen);
        Vec3 step = look.scale(stepLen);

        Vec3 pos = start;
        for (int i = 0; i < steps; i++) {
            Vec3 next = pos.add(step);
            // The stream stops at walls.
            BlockHitResult hit = level.clip(new ClipContext(
                pos, next, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            boolean blocked = hit.getType() == HitResult.Type.BLOCK;
            Vec3 at = blocked ? hit.getLocation() : next;

            // Un peu plus large au point d'impact.
            IgnitionEvents.douse(level, BlockPos.containing(at), blocked ? 2 : 1);
            EmberManager.extinguishNear(level, at, blocked ? 3.0 : 2.0);
            if (blocked) break;
            pos = next;
        }
    }

    /** Client-side visual: a puff of powder along the stream, widening as it goes. */
    private static void sprayVisual(Level level, Vec3 start, Vec3 look) {
        double stepLen = 0.5;
        int steps = (int) (REACH / stepLen);
        RandomSource r = level.random;
        Vec3 step = look.scale(stepLen);
        Vec3 pos = start;

        for (int i = 0; i < steps; i++) {
            Vec3 next = pos.add(step);
            // Stop drawing at solid blocks.
            if (!level.getBlockState(BlockPos.containing(next)).getCollisionShape(level, BlockPos.containing(next)).isEmpty()) {
                break;
            }
            double spread = 0.05 + (i / (double) steps) * 0.6;
            if (r.nextFloat() < 0.4f) {
                level.addParticle(ParticleTypes.POOF,
                    next.x + (r.nextDouble() - 0.5) * spread,
                    next.y + (r.nextDouble() - 0.5) * spread,
                    next.z + (r.nextDouble() - 0.5) * spread,
                    step.x * 0.2, step.y * 0.2, step.z * 0.2);
            }
            pos = next;
        }
    }
}
