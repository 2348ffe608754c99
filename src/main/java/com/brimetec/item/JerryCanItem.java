/*
 * Lets a player pour a fuel stain into the space next to the clicked face. First it refuses a can
 * that has reached its last point, then checks the target space, then places the stain on the
 * server with sound and particles and charges one point of durability unless the player is in
 * creative mode.
 */
package com.brimetec.item;

import com.brimetec.registry.ModBlocks;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A can of fuel.
 *
 * Use it on the ground to pour out a fuel stain. Each pour costs one
 * point of durability outside creative mode; the last point is never
 * used, so an empty can stays in the inventory.
 */
public class JerryCanItem extends Item {

    public JerryCanItem(Properties props) { super(props); }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        Player player = ctx.getPlayer();
        ItemStack stack = ctx.getItemInHand();
        // With no player there is no one to charge or to message, so the click is handed on.
        if (player == null) return InteractionResult.PASS;

        // With a max damage of 10, pours are allowed at damage 0 through 8; each raises it by one,
        // and at 9 this branch refuses, so hurtAndBreak never reaches the breaking point.
        if (stack.getDamageValue() >= stack.getMaxDamage() - 1) {
            // The can runs dry
            if (!level.isClientSide) {
                player.displayClientMessage(Component.translatable("item.wildfire.jerry_can.empty"), true);
            }
            return InteractionResult.FAIL;
        }

        // The stain goes into the block beside the clicked face, not into the clicked block.
        BlockPos target = ctx.getClickedPos().relative(ctx.getClickedFace());
        // PASS rather than FAIL lets the click fall through to other handling when there is no
        // room to pour.
        if (!canPour(level, target)) return InteractionResult.PASS;

        if (!level.isClientSide) {
            ServerLevel sl = (ServerLevel) level;
            sl.setBlockAndUpdate(target, ModBlocks.FUEL_STAIN.get().defaultBlockState());
            sl.playSound(null, target, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 0.7f, 1.4f + level.random.nextFloat() * 0.2f);
            sl.sendParticles(ParticleTypes.FALLING_WATER, target.getX() + 0.5, target.getY() + 0.2,
                    target.getZ() + 0.5, 8, 0.3, 0.1, 0.3, 0);

            if (!player.getAbilities().instabuild) {
                stack.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
            }
        }
        // Success on both sides keeps the client's hand swing in step with the server-side
        // placement.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Mirrors the fuel stain's own survival rule, a sturdy top face below and no water, so a
     * freshly poured stain is not removed straight away on its next shape update.
     */
    private static boolean canPour(Level level, BlockPos pos) {
        BlockState here = level.getBlockState(pos);
        if (!(here.canBeReplaced() || here.isAir())) return false;
        if (!here.getFluidState().isEmpty()) return false;     // no pouring into water
        BlockPos below = pos.below();
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.wildfire.jerry_can.tip").withStyle(ChatFormatting.GRAY));
        // The count includes the last point that can never be poured, so a dry can at max 10,
        // damage 9 still shows 1.
        int left = stack.getMaxDamage() - stack.getDamageValue();
        tooltip.add(Component.translatable("item.wildfire.jerry_can.remaining", left).withStyle(ChatFormatting.DARK_GRAY));
    }
}
