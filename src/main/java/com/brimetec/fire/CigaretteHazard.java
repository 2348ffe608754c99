/*
 * Every 40 game ticks on each server level, when the config allows it, cigarettes may start fires.
 * Dropped cigarette items near a player give off smoke and, on a config chance, try to light a
 * nearby cell, losing one cigarette when a fire starts. A cigarette carried by a non-creative,
 * non-spectator player slowly takes damage until it burns out, and may try to ignite around the
 * player at half that chance. Both paths use igniteAround, which needs a fire-placeable cell
 * beside vegetation and no rain.
 */
package com.brimetec.fire;

import com.brimetec.Config;
import com.brimetec.block.WildfireBlock;
import com.brimetec.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Item-based ignition hazards:
 * - Dropped cigarettes in the world occasionally cause fires around them.
 * - A cigarette carried in the inventory smoulders and may ignite surroundings.
 */
@EventBusSubscriber(modid = "wildfire")
public final class CigaretteHazard {

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        // Only the Post event (the END phase) on server levels, so the work runs once per tick.
        // Client levels are skipped.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!Config.CIGARETTE_STARTS_FIRES.get()) return;
        // only check every 40 ticks
        if (level.getGameTime() % 40 != 0) return;

        checkDroppedCigarettes(level);
        checkPlayerInventories(level);
    }

    private static void checkDroppedCigarettes(ServerLevel level) {
        for (ServerPlayer player : level.players()) {
            // The search box is the player's bounding box grown by 48 blocks on every side, so
            // only cigarettes near some player are checked.
            AABB box = player.getBoundingBox().inflate(48);
            List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, box,
                    e -> e.getItem().is(ModItems.CIGARETTE.get()));
            for (ItemEntity e : items) {
                BlockPos pos = e.blockPosition();
                level.sendParticles(ParticleTypes.SMOKE, e.getX(), e.getY() + 0.1, e.getZ(), 1,
                        0.05, 0.02, 0.05, 0.005);
                // The chance roll comes first, so igniteAround runs only when it passes, and the
                // item shrinks only when a fire actually starts.
                if (level.random.nextFloat() < Config.CIGARETTE_IGNITE_CHANCE.get()
                        && igniteAround(level, pos)) {
                    // consume the cigarette
                    e.getItem().shrink(1);
                    // An emptied stack would leave an item entity holding nothing, so the entity
                    // is removed.
                    if (e.getItem().isEmpty()) e.discard();
                }
            }
        }
    }

    private static void checkPlayerInventories(ServerLevel level) {
        for (ServerPlayer player : level.players()) {
            if (player.isCreative() || player.isSpectator()) continue;
            // players actively using a cigarette are skipped
            if (player.isUsingItem() && player.getUseItem().is(ModItems.CIGARETTE.get())) continue;
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (!stack.is(ModItems.CIGARETTE.get())) continue;
                // chance per check for the cigarette to burn down a little
                if (level.random.nextFloat() < Config.CIGARETTE_SMOULDER_CHANCE.get()) {
                    // Each passing roll adds one damage; at the item's max damage one cigarette is
                    // used up, the player burns for two seconds and gets an action-bar message.
                    stack.setDamageValue(stack.getDamageValue() + 1);
                    if (stack.getDamageValue() >= stack.getMaxDamage()) {
                        stack.shrink(1);
                        player.igniteForSeconds(2);
                        player.displayClientMessage(
                                Component.translatable("item.wildfire.cigarette.burned_out"),
                                true);
                        level.playSound(null, player.blockPosition(),
                                SoundEvents.FIRE_EXTINGUISH, SoundSource.PLAYERS, 0.5f, 1.6f);
                    }
                }
                // Carried cigarettes use half the drop chance, so a config chance of 0.2 gives 0.1
                // per check; this roll runs even if the stack just burned out.
                if (level.random.nextFloat() < Config.CIGARETTE_IGNITE_CHANCE.get() * 0.5) {
                    igniteAround(level, player.blockPosition());
                }
                // Only the lowest-index cigarette slot counts, so carrying several stacks does not
                // raise the risk.
                break; // only one cigarette
            }
        }
    }

    /**
     * Tries up to six random cells around origin, lights the first that is fire-placeable and next
     * to vegetation, and returns whether it did.
     */
    private static boolean igniteAround(ServerLevel level, BlockPos origin) {
        RandomSource random = level.random;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int i = 0; i < 6; i++) {
            // x and z shift by -1, 0 or +1 (nextInt(3) of 0 gives -1) and y by 0 or +1, an 18-cell
            // area; picks may repeat.
            cursor.set(origin.getX() + random.nextInt(3) - 1,
                    origin.getY() + random.nextInt(2),
                    origin.getZ() + random.nextInt(3) - 1);
            if (!WildfireBlock.canPlaceFireAt(level, cursor)) continue;
            if (!hasVegetation(level, cursor)) continue;
            // Rain at a usable cell ends the whole attempt with false instead of trying the
            // remaining picks.
            if (level.isRainingAt(cursor)) return false;
            // cursor is reused on every loop turn, so a fixed copy is handed to ignite and the
            // sound.
            BlockPos target = cursor.immutable();
            WildfireBlock.ignite(level, target, 1);
            level.playSound(null, target, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 0.6f, 1.2f);
            return true;
        }
        return false;
    }

    /**
     * True when any of the six neighbouring blocks is leaves, ground cover, a log or a grass
     * surface as classed by Fuel; the cell itself is not checked.
     */
    private static boolean hasVegetation(ServerLevel level, BlockPos pos) {
        for (Direction d : Direction.values()) {
            BlockState s = level.getBlockState(pos.relative(d));
            Fuel f = Fuel.of(s);
            if (f == Fuel.LEAVES || f == Fuel.GROUND_COVER || f == Fuel.LOG
                    || Fuel.isGrassSurface(s)) return true;
        }
        return false;
    }

    private CigaretteHazard() {}
}
