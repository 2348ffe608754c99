/*
 * Runs the server's fire work after each level's tick; client levels fail the type check and are
 * skipped. Wind, embers and queued ignitions run every tick. Smoke toxicity runs every 10 game
 * ticks, and the wind is sent to the level's players every 20. If enabled in the config, vanilla
 * fire near players is replaced every 10 ticks.
 */
package com.brimetec.fire;

import com.brimetec.Config;
import com.brimetec.block.WildfireBlock;
import com.brimetec.network.WindSyncPayload;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "wildfire")
public final class ServerEvents {

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        WindManager.tick(level);
        EmberManager.tick(level);
        PendingIgnitions.tick(level);
        // SmokeToxicity applies its exposure steps once per call, so they take effect every 10
        // ticks rather than every tick.
        if (level.getGameTime() % 10 == 0) SmokeToxicity.tick(level);

        // Every 20 ticks of this level, so each dimension's players get their wind once a second.
        if (level.getGameTime() % 20 == 0) {
            WindManager.Wind wind = WindManager.get(level);
            PacketDistributor.sendToPlayersInDimension(level,
                    new WindSyncPayload(wind.angle, wind.effectiveStrength()));
        }

        if (Config.REPLACE_VANILLA_FIRE.get() && level.getGameTime() % 10 == 0) {
            convertVanillaFireNearPlayers(level);
        }
    }

    /**
     * Samples random positions near each player and replaces vanilla fire that
     * sits beside natural fuel with wildfire.
     */
    private static void convertVanillaFireNearPlayers(ServerLevel level) {
        for (ServerPlayer player : level.players()) {
            BlockPos p = player.blockPosition();
            int r = 24;
            BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
            // Each player gets 40 random samples per call. The x and z offsets run from −24 to 23
            // and y from −12 to 11, so at most 40 blocks are checked per player, repeats included.
            for (int i = 0; i < 40; i++) {
                m.set(p.getX() + level.random.nextInt(r * 2) - r,
                        p.getY() + level.random.nextInt(24) - 12,
                        p.getZ() + level.random.nextInt(r * 2) - r);
                if (!level.getBlockState(m).is(Blocks.FIRE)) continue;
                // m is overwritten by the next sample, so removeBlock and ignite get an immutable
                // copy.
                BlockPos pos = m.immutable();
                if (!hasNaturalFuel(level, pos)) continue;
                // Removed before ignite, so the position no longer holds vanilla fire when the
                // wildfire is placed.
                level.removeBlock(pos, false);
                WildfireBlock.ignite(level, pos, 1);
            }
        }
    }

    /**
     * Looks only at the six face neighbours, with the same fuel categories as the 27-cell cube in
     * PendingIgnitions.hasFuel.
     */
    private static boolean hasNaturalFuel(ServerLevel level, BlockPos pos) {
        for (Direction d : Direction.values()) {
            BlockState n = level.getBlockState(pos.relative(d));
            Fuel f = Fuel.of(n);
            if (f == Fuel.LEAVES || f == Fuel.LOG || f == Fuel.WOODEN_BUILD
                    || f == Fuel.GROUND_COVER || Fuel.isGrassSurface(n)) return true;
        }
        return false;
    }

    private ServerEvents() {}
}
