/*
 * Lets a player smoke the item by holding use: use starts an open-ended use, and onUseTick then
 * runs every tick until release or until the stack is used up. The client only draws local smoke
 * at the mouth. The server sends smoke seen by others and, once per puff interval, plays a sound,
 * refreshes the effects and takes one durability point.
 */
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
     * Compared against the entity's own tickCount rather than the time spent using, so the first
     * puff comes anywhere from 0 to 19 ticks after use begins.
     */
    private static final int PUFF_TICKS = 20;   // ticks between puffs

    public CigaretteItem(Properties props) { super(props); }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.BOW; }

    /**
     * 72000 ticks is far longer than any puff cycle, so use ends only when the player lets go or
     * the stack runs out.
     */
    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Starting the use is what makes the game call onUseTick each tick; consume keeps the
        // stack in hand unchanged.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void onUseTick(Level level, LivingEntity living, ItemStack stack, int remaining) {
        if (!(living instanceof Player player)) return;

        // Client particles are drawn only locally, set 0.12 lower than the server's to sit near
        // the mouth, on about half the ticks.
        if (level.isClientSide) {
            // Smoke drifting from the mouth.
            Vec3 tip = player.getEyePosition().add(player.getLookAngle().scale(0.45))
                    .subtract(0, 0.12, 0);
            if (level.random.nextFloat() < 0.5f) {
                level.addParticle(ParticleTypes.SMOKE, tip.x, tip.y, tip.z, 0, 0.015, 0);
            }
            return;
        }

        ServerLevel sl = (ServerLevel) level;
        Vec3 tip = player.getEyePosition().add(player.getLookAngle().scale(0.45));
        // Every 4th tick on the server sends one smoke particle to watching clients.
        if (living.tickCount % 4 == 0) {
            sl.sendParticles(ParticleTypes.SMOKE, tip.x, tip.y, tip.z, 1, 0.02, 0.02, 0.02, 0.005);
        }
        if (living.tickCount % PUFF_TICKS != 0) return;

        level.playSound(null, player.blockPosition(), SoundEvents.CANDLE_EXTINGUISH, SoundSource.PLAYERS, 0.4f, 1.3f);
        applyEffects(player);
        // Each puff costs one durability point; the break is reported for the hand that holds it.
        stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(player.getUsedItemHand()));
        // Once the last durability point breaks the stack it is empty, so the use is ended here
        // rather than ticking on an empty item.
        if (stack.isEmpty()) player.stopUsingItem();
    }

    /**
     * Effect durations of 120, 220 and 100 ticks all exceed the 20-tick puff interval, so each
     * puff renews them and they last through steady smoking, plus a few seconds after; the effects
     * are marked ambient and show no particles.
     */
    private static void applyEffects(Player player) {
        player.removeEffect(MobEffects.CONFUSION);
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 120, 0, true, false));
        player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 220, 0, true, false));
        player.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 100, 0, true, false));
        player.causeFoodExhaustion(0.3f);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity living, int remaining) {
        // Letting go early does nothing.
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.wildfire.cigarette.tip").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("item.wildfire.cigarette.warning").withStyle(ChatFormatting.RED));
    }
}
