package com.brimetec.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A cigarette. Held in use it smokes, and with every puff it applies a
 * set of effects and wears down by one point of durability.
 */
public class CigaretteItem extends Item {

    /**
     * 20 ticks is one second at the normal tick rate.
     */
    private static final int PUFF_TICKS = 20;   // ticks between puffs

    public CigaretteItem(Properties props) { super(props); }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }

    /**
     * 72000 ticks is an hour, so use lasts until the player lets go.
     */
    @Override
    public int m_8105_(ItemStack stack) { return 72000; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5929_(Level level, LivingEntity living, ItemStack stack, int remaining) {
        if (!(living instanceof Player player)) return;

        // The client only draws smoke and returns; effects and wear happen on the server alone.
        if (level.f_46443_) {
            // Smoke drifting from the mouth.
            Vec3 tip = player.m_146892_().m_82549_(player.m_20154_().m_82490_(0.45))
                    .m_82492_(0, 0.12, 0);
            if (level.f_46441_.m_188501_() < 0.5f) {
                level.m_7106_(ParticleTypes.f_123762_, tip.f_82479_, tip.f_82480_, tip.f_82481_, 0, 0.015, 0);
            }
            return;
        }

        ServerLevel sl = (ServerLevel) level;
        Vec3 tip = player.m_146892_().m_82549_(player.m_20154_().m_82490_(0.45));
        // Keyed to the entity's age, not to use time, so the first puff comes 0 to 19 ticks after
        // starting.
        if (living.f_19797_ % 4 == 0) {
            sl.m_8767_(ParticleTypes.f_123762_, tip.f_82479_, tip.f_82480_, tip.f_82481_, 1, 0.02, 0.02, 0.02, 0.005);
        }
        if (living.f_19797_ % PUFF_TICKS != 0) return;

        level.m_5594_(null, player.m_20183_(), SoundEvents.f_144096_, SoundSource.PLAYERS, 0.4f, 1.3f);
        applyEffects(player);
        // Each puff costs one durability point; the break callback names the main hand whichever
        // hand holds it.
        stack.m_41622_(1, player, pl -> pl.m_21166_(EquipmentSlot.MAINHAND));
        // Once the stack is used up, the use is ended.
        if (stack.m_41619_()) player.m_5810_();
    }

    private static void applyEffects(Player player) {
        player.m_21195_(MobEffects.f_19604_);
        // Durations are 6, 11 and 5 seconds, all longer than one puff interval, so steady smoking
        // keeps them running. Ambient and hidden particles, amplifier 0.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 120, 0, true, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 220, 0, true, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 100, 0, true, false));
        player.m_36399_(0.3f);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity living, int remaining) {
        // Letting go early does nothing.
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.wildfire.cigarette.tip").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("item.wildfire.cigarette.warning").m_130940_(ChatFormatting.RED));
    }
}
