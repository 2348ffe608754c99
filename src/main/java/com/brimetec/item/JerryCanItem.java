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
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        Player player = ctx.m_43723_();
        ItemStack stack = ctx.m_43722_();
        // Uses without a player are passed on.
        if (player == null) return InteractionResult.PASS;

        // Refuses while only one point is left. With a maximum of 64 that gives 63 pours and the
        // can never breaks. Checked on both sides so both return FAIL.
        if (stack.m_41773_() >= stack.m_41776_() - 1) {
            // The can runs dry
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("item.wildfire.jerry_can.empty"), true);
            }
            return InteractionResult.FAIL;
        }

        // The stain goes into the block beside the clicked face, not into the clicked block.
        BlockPos target = ctx.m_8083_().m_121945_(ctx.m_43719_());
        if (!canPour(level, target)) return InteractionResult.PASS;

        if (!level.f_46443_) {
            ServerLevel sl = (ServerLevel) level;
            sl.m_46597_(target, ModBlocks.FUEL_STAIN.get().m_49966_());
            sl.m_5594_(null, target, SoundEvents.f_11778_, SoundSource.BLOCKS, 0.7f, 1.4f + level.f_46441_.m_188501_() * 0.2f);
            sl.m_8767_(ParticleTypes.f_123804_, target.m_123341_() + 0.5, target.m_123342_() + 0.2,
                    target.m_123343_() + 0.5, 8, 0.3, 0.1, 0.3, 0);

            if (!player.m_150110_().f_35937_) {
                stack.m_41622_(1, player, pl -> pl.m_21166_(EquipmentSlot.MAINHAND));
            }
        }
        // Success on the client and consume on the server, so both sides agree the use happened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    private static boolean canPour(Level level, BlockPos pos) {
        BlockState here = level.m_8055_(pos);
        // Only air or replaceable blocks may be poured into.
        if (!(here.m_247087_() || here.m_60795_())) return false;
        // Any fluid at all blocks pouring, not just water.
        if (!here.m_60819_().m_76178_()) return false;     // no pouring into water
        BlockPos below = pos.m_7495_();
        return level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.wildfire.jerry_can.tip").m_130940_(ChatFormatting.GRAY));
        // Counts the reserved last point, so an empty can still shows 1.
        int left = stack.m_41776_() - stack.m_41773_();
        tooltip.add(Component.m_237110_("item.wildfire.jerry_can.remaining", left).m_130940_(ChatFormatting.DARK_GRAY));
    }
}
