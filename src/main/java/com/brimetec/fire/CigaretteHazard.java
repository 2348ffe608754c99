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
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Item-based ignition hazards:
 * - Dropped cigarettes in the world occasionally cause fires around them.
 * - A cigarette carried in the inventory smoulders and may ignite surroundings.
 */
@Mod.EventBusSubscriber(modid = "wildfire")
public final class CigaretteHazard {

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase on server levels. Without the phase check the work would run twice
        // per tick.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        if (!Config.CIGARETTE_STARTS_FIRES.get()) return;
        // only check every 40 ticks
        if (level.m_46467_() % 40 != 0) return;

        checkDroppedCigarettes(level);
        checkPlayerInventories(level);
    }

    private static void checkDroppedCigarettes(ServerLevel level) {
        var players = level.m_6907_();
        for (ServerPlayer player : players) {
            // Items are gathered in a 48-block box around each player. A cigarette near two
            // players is found once per player and rolls to ignite once per player.
            AABB box = player.m_20191_().m_82400_(48);
            List<ItemEntity> items = level.m_6443_(ItemEntity.class, box,
                    e -> e.m_32055_().m_150930_(ModItems.CIGARETTE.get()));
            for (ItemEntity e : items) {
                BlockPos pos = e.m_20183_();
                level.m_8767_(ParticleTypes.f_123762_, e.m_20185_(), e.m_20186_() + 0.1, e.m_20189_(), 1,
                        0.05, 0.02, 0.05, 0.005);
                // The stack shrinks only when igniteAround reports a placed fire, so a failed
                // attempt leaves the cigarette in place.
                if (level.f_46441_.m_188501_() < Config.CIGARETTE_IGNITE_CHANCE.get()
                        && igniteAround(level, pos)) {
                    // consume the cigarette
                    e.m_32055_().m_41774_(1);
                    // The entity is removed once its stack is empty.
                    if (e.m_32055_().m_41619_()) e.m_146870_();
                }
            }
        }
    }

    private static void checkPlayerInventories(ServerLevel level) {
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_7500_() || player.m_5833_()) continue;
            // players actively using a cigarette are skipped
            if (player.m_6117_() && player.m_21211_().m_150930_(ModItems.CIGARETTE.get())) continue;
            // Slots are scanned in order, and the break below limits each player to the first
            // cigarette stack found.
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack stack = player.m_150109_().m_8020_(i);
                if (!stack.m_150930_(ModItems.CIGARETTE.get())) continue;
                // chance per check for the cigarette to burn down a little
                if (level.f_46441_.m_188501_() < Config.CIGARETTE_SMOULDER_CHANCE.get()) {
                    // The counter rises by one per successful roll. When it reaches the stack's
                    // limit, one item is used up and the player is set alight.
                    stack.m_41721_(stack.m_41773_() + 1);
                    if (stack.m_41773_() >= stack.m_41776_()) {
                        stack.m_41774_(1);
                        player.m_20254_(2);
                        player.m_5661_(
                                Component.m_237115_("item.wildfire.cigarette.burned_out"),
                                true);
                        level.m_5594_(null, player.m_20183_(),
                                SoundEvents.f_11937_, SoundSource.PLAYERS, 0.5f, 1.6f);
                    }
                }
                // This roll runs whether or not the smoulder roll hit. The chance is half the
                // dropped-item chance, so a configured 0.1 gives 0.05 per check.
                if (level.f_46441_.m_188501_() < Config.CIGARETTE_IGNITE_CHANCE.get() * 0.5) {
                    igniteAround(level, player.m_20183_());
                }
                break; // only one cigarette
            }
        }
    }

    /**
     * Makes up to 6 random tries. X and z are offset by -1 to 1 and y by 0 to 1, giving 18
     * possible spots. Returns true only when a fire is placed.
     */
    private static boolean igniteAround(ServerLevel level, BlockPos origin) {
        RandomSource random = level.f_46441_;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int i = 0; i < 6; i++) {
            cursor.m_122178_(origin.m_123341_() + random.m_188503_(3) - 1,
                    origin.m_123342_() + random.m_188503_(2),
                    origin.m_123343_() + random.m_188503_(3) - 1);
            if (!WildfireBlock.canPlaceFireAt(level, cursor)) continue;
            if (!hasVegetation(level, cursor)) continue;
            // A spot that passes both checks but meets this condition ends the search with false,
            // and the remaining tries are not used.
            if (level.m_46758_(cursor)) return false;
            BlockPos target = cursor.m_7949_();
            WildfireBlock.ignite(level, target, 1);
            level.m_5594_(null, target, SoundEvents.f_11942_, SoundSource.BLOCKS, 0.6f, 1.2f);
            return true;
        }
        return false;
    }

    /**
     * Any one of the six neighbours being suitable fuel is enough.
     */
    private static boolean hasVegetation(ServerLevel level, BlockPos pos) {
        for (Direction d : Direction.values()) {
            BlockState s = level.m_8055_(pos.m_121945_(d));
            Fuel f = Fuel.of(s);
            if (f == Fuel.LEAVES || f == Fuel.GROUND_COVER || f == Fuel.LOG
                    || Fuel.isGrassSurface(s)) return true;
        }
        return false;
    }

    private CigaretteHazard() {}
}
