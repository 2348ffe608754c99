/*
 * Game event handlers that start and put out fires. Flint and steel on a block starts wildfire
 * next to natural fuel, and a water bottle used on a block douses fire around it. Both run on the
 * server and cancel the vanilla action only when they act. A thrown water potion douses fire and
 * removes embers where it hits. An explosion picks ground spots in a ring sized from its block
 * count and hands them to PendingIgnitions; douse, shared by the water handlers, clears wildfire
 * and vanilla fire in a cube.
 */
package com.brimetec.fire;

import com.brimetec.Config;
import com.brimetec.block.WildfireBlock;
import com.brimetec.registry.ModBlocks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

/**
 * Ignition and extinguishing hooks: flint and steel, water bottles, thrown water
 * potions and explosions.
 */
@EventBusSubscriber(modid = "wildfire")
public final class IgnitionEvents {

    /**
     * Intercept flint-and-steel directly. Wildfire ignition is gated by
     * {@link Config#FLINT_AND_STEEL_WILDFIRE}.
     */
    @SubscribeEvent
    public static void onRightClickBlock(final PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        // Returning on the client first keeps every world change below on the server only.
        if (level.isClientSide()) {
            return;
        }
        ItemStack stack = event.getItemStack();
        Player player = event.getEntity();
        BlockPos clicked = event.getPos();
        Direction face = event.getFace();
        // Fire goes into the cell on the clicked face, where vanilla flint and steel would place
        // it.
        BlockPos placePos = clicked.relative(face);

        if (Config.FLINT_AND_STEEL_WILDFIRE.get() && stack.is(Items.FLINT_AND_STEEL)) {
            ServerLevel serverLevel = (ServerLevel) level;
            // Failing either check returns without cancelling, so normal flint and steel behaviour
            // still runs.
            if (!WildfireBlock.canPlaceFireAt(serverLevel, placePos)) {
                return;
            }
            if (!hasNaturalFuelAround(serverLevel, placePos)) {
                return;
            }
            WildfireBlock.ignite(serverLevel, placePos, 1);
            level.playSound(null, placePos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS,
                    1.0F, level.random.nextFloat() * 0.4F + 0.8F);
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(event.getHand()));
            player.awardStat(Stats.ITEM_USED.get(Items.FLINT_AND_STEEL));
            // Cancelling with SUCCESS after charging durability and the stat stops vanilla fire
            // from also being placed.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        // Water bottle (drinkable potion, not the thrown potion handled below) used on a
        // block. Douses fire within 2 blocks of the clicked block and the adjacent spot,
        // consuming the potion and leaving a glass bottle.
        if (Config.WATER_BOTTLE_EXTINGUISHES.get() && isWaterBottle(stack)) {
            ServerLevel serverLevel = (ServerLevel) level;
            // Both the clicked block and the face cell are doused with radius 2, overlapping 5 by
            // 5 by 5 cubes, and the counts are summed.
            int doused = douse(serverLevel, clicked, 2);
            doused += douse(serverLevel, placePos, 2);
            // With nothing doused the event is left alone, so the bottle behaves as usual.
            if (doused > 0) {
                level.playSound(null, placePos, SoundEvents.FIRE_EXTINGUISH,
                        SoundSource.BLOCKS, 0.8F, 1.1F);
                // Creative players keep the bottle. Otherwise one is used up and a glass bottle
                // goes into the hand if the stack emptied, else into the inventory, or is dropped
                // when that is full.
                if (!player.getAbilities().instabuild) {
                    ItemStack empty = new ItemStack(Items.GLASS_BOTTLE);
                    stack.shrink(1);
                    if (stack.isEmpty()) {
                        player.setItemInHand(event.getHand(), empty);
                    } else if (!player.getInventory().add(empty)) {
                        player.drop(empty, false);
                    }
                }
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
        }

    }

    /** Thrown water potions douse fire within 4 blocks and put out nearby embers. */
    @SubscribeEvent
    public static void onPotionImpact(final ProjectileImpactEvent event) {
        if (!Config.WATER_BOTTLE_EXTINGUISHES.get()) {
            return;
        }
        if (!(event.getProjectile() instanceof ThrownPotion potion)) {
            return;
        }
        if (!(potion.level() instanceof ServerLevel level)) {
            return;
        }
        // Splash or lingering: any potion item counts when it carries water.
        PotionContents contents = potion.getItem().get(DataComponents.POTION_CONTENTS);
        if (contents == null || !contents.is(Potions.WATER)) {
            return;
        }
        // The hit point is floored to a block: fire is doused in a 9 by 9 by 9 cube, and embers
        // within 6 blocks of that block's centre are removed.
        BlockPos center = BlockPos.containing(event.getRayTraceResult().getLocation());
        int doused = douse(level, center, 4);
        EmberManager.extinguishNear(level, Vec3.atCenterOf(center), 6.0);
        if (doused > 0) {
            level.playSound(null, center, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    /**
     * Explosions queue fires on ground spots in a ring around the blast.
     */
    @SubscribeEvent
    public static void onExplosionDetonate(final ExplosionEvent.Detonate event) {
        if (!Config.TNT_STARTS_FIRE.get()) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        List<BlockPos> affected = event.getAffectedBlocks();
        if (affected.isEmpty()) {
            return;
        }
        int targets = Config.TNT_FIRE_COUNT.get();
        RandomSource random = level.random;
        // Estimate the blast radius from the number of affected blocks (treated as a
        // sphere's volume), pick ground spots in a ring around it and queue them.
        BlockPos centerPos = BlockPos.containing(event.getExplosion().center());
        // The affected count N is treated as a sphere's volume, r = cbrt(3N / 4π), with a floor of
        // 2. For example, 100 blocks give r near 2.88, while 10 blocks give 1.34, which is raised
        // to 2.
        double destroyed = Math.max(1, affected.size());
        double r = Math.max(2.0, Math.cbrt((destroyed * 3.0) / (4.0 * Math.PI)));

        List<BlockPos> ignitions = new ArrayList<>();
        Set<BlockPos> used = new HashSet<>();
        int attempts = 0;
        // Spots lie 0.75r to 1.65r from the centre at random angles. The 90-attempt cap and the
        // duplicate set mean fewer than TNT_FIRE_COUNT spots, or none, may be queued.
        while (attempts < 90 && ignitions.size() < targets) {
            double theta = random.nextDouble() * Math.PI * 2.0;
            double dist = r * (0.75 + random.nextDouble() * 0.9);
            int x = centerPos.getX() + (int) Math.round(Math.cos(theta) * dist);
            int z = centerPos.getZ() + (int) Math.round(Math.sin(theta) * dist);
            // Each column is scanned from 4 above the centre down through 14 cells, to 9 below it.
            BlockPos spot = findGroundSpot(level, x, centerPos.getY() + 4, z, 14);
            if (spot != null && used.add(spot)) {
                ignitions.add(spot);
            }
            attempts++;
        }

        PendingIgnitions.queue(level, ignitions, centerPos);
    }

    /** Douses every wildfire/fire block in a cube of {@code radius} around {@code center}. */
    public static int douse(ServerLevel level, BlockPos center, int radius) {
        int count = 0;
        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-radius, -radius, -radius),
                center.offset(radius, radius, radius))) {
            BlockState state = level.getBlockState(pos);
            if (state.is(ModBlocks.WILDFIRE.get())) {
                // betweenClosed reuses one mutable position, so it is copied before being handed
                // on.
                WildfireBlock.extinguish(level, pos.immutable());
                count++;
            } else if (state.is(Blocks.FIRE) || state.is(Blocks.SOUL_FIRE)) {
                level.removeBlock(pos, false);
                level.levelEvent(1009, pos, 0);
                count++;
            }
        }
        return count;
    }

    /** Scan down from {@code yStart} for the first air block that sits on a non-air block. */
    private static BlockPos findGroundSpot(ServerLevel level, int x, int yStart, int z, int maxFall) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, yStart, z);
        for (int i = 0; i < maxFall; i++) {
            BlockPos test = pos.immutable();
            BlockPos below = test.below();
            BlockState spot = level.getBlockState(test);
            BlockState under = level.getBlockState(below);
            // Any non-air block underneath qualifies, flammable or not; null comes back when no
            // such pair appears within maxFall steps.
            if (spot.isAir() && !under.isAir()) {
                return test;
            }
            pos.move(0, -1, 0);
        }
        return null;
    }

    private static boolean isWaterBottle(ItemStack stack) {
        // Only the drinkable potion item qualifies; splash and lingering water is handled on
        // impact instead.
        if (!stack.is(Items.POTION)) {
            return false;
        }
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        return contents != null && contents.is(Potions.WATER);
    }

    /** A flint-and-steel should only spark when a nearby block is plausibly natural. */
    private static boolean hasNaturalFuelAround(ServerLevel level, BlockPos pos) {
        for (Direction dir : Direction.values()) {
            BlockState state = level.getBlockState(pos.relative(dir));
            Fuel fuel = Fuel.of(state);
            // OTHER fuel such as wool or bookshelves is not enough: beside only those the check
            // fails and vanilla flint and steel applies.
            if (fuel == Fuel.LEAVES || fuel == Fuel.LOG || fuel == Fuel.WOODEN_BUILD
                    || fuel == Fuel.GROUND_COVER || Fuel.isGrassSurface(state)) {
                return true;
            }
        }
        return false;
    }

    private IgnitionEvents() {
    }
}
