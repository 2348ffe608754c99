/*
 * Checks fire behaviour that unfolds over many ticks: spread and burnout on grass, rain, the
 * per-level fire cap, embers, and conversion of vanilla fire. Each test starts fire through
 * WildfireBlock.ignite, a direct setBlock, embers or vanilla fire, then polls with succeedWhen or
 * GameTestTools.after until its conditions hold or the timeout fails it. fire_cap_per_level reads
 * the level's shared ActiveFires count, so its result depends on the fires already burning in that
 * level when it runs.
 */
package com.brimetec.gametest;

import com.brimetec.Config;
import com.brimetec.block.WildfireBlock;
import com.brimetec.fire.ActiveFires;
import com.brimetec.fire.EmberManager;
import com.brimetec.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Tests du feu de forêt au fil des ticks : propagation, pluie, plafond, braises, feu vanilla. */
@GameTestHolder("wildfire")
@PrefixGameTestTemplate(false)
public class FireGameTests {

    /** Le feu gagne l'herbe voisine, la calcine, puis s'éteint de lui-même. */
    @GameTest(template = "empty", timeoutTicks = 1500)
    public static void fire_spreads_then_burns_out(GameTestHelper helper) {
        Block fire = ModBlocks.WILDFIRE.get();
        GameTestTools.floor(helper, Blocks.GRASS_BLOCK, 0, 0, 6, 6);
        BlockPos start = new BlockPos(3, 1, 3);
        WildfireBlock.ignite(helper.getLevel(), helper.absolutePos(start), 4);
        // A latch that stays true across polls, since the fires that spread later burn out, and
        // the final check needs both facts at once.
        boolean[] spread = {false};
        helper.succeedWhen(() -> {
            for (BlockPos p : BlockPos.betweenClosed(new BlockPos(0, 1, 0), new BlockPos(6, 1, 6))) {
                if (!p.equals(start) && helper.getBlockState(p).is(fire)) spread[0] = true;
            }
            helper.assertTrue(spread[0], "Aucune propagation");
            // Until every fire is out this assertion fails, and succeedWhen keeps retrying on each
            // tick within the 1500 tick limit.
            helper.assertFalse(GameTestTools.any(helper, fire, 0, 1, 0, 6, 6), "Le feu brule encore");
            helper.assertBlockPresent(ModBlocks.CHARRED_GRASS_BLOCK.get(), start.below());
        });
    }

    /** Sous la pluie, le feu faiblit et s'éteint sans brûler l'herbe. */
    @GameTest(template = "empty", timeoutTicks = 300)
    public static void rain_puts_fire_out(GameTestHelper helper) {
        // Rain starts at once for 6000 ticks, with no thunder; the open sky over the structure
        // lets the rain reach the fire.
        helper.getLevel().setWeatherParameters(0, 6000, true, false);
        helper.setBlock(new BlockPos(1, 0, 1), Blocks.GRASS_BLOCK);
        helper.setBlock(new BlockPos(1, 1, 1), GameTestTools.fire(2));
        helper.succeedWhen(() -> {
            helper.assertBlockNotPresent(ModBlocks.WILDFIRE.get(), new BlockPos(1, 1, 1));
            // The rain branch of the fire's tick returns before burnAround, so the grass must be
            // intact.
            helper.assertBlockPresent(Blocks.GRASS_BLOCK, new BlockPos(1, 0, 1));
        });
    }

    /** Au plafond de feux de la dimension, ignite n'allume plus rien ; sous le plafond, si. */
    @GameTest(template = "empty", timeoutTicks = 20)
    public static void fire_cap_per_level(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        // Number of fires still needed to reach the cap; with a cap of 5 and 2 already burning,
        // need is 3.
        int need = Config.MAX_FIRES_PER_LEVEL.get() - ActiveFires.count(level);
        BlockPos free = new BlockPos(0, 1, 0);
        helper.setBlock(free.below(), Blocks.STONE);
        Iterable<BlockPos> grid = BlockPos.betweenClosed(new BlockPos(1, 0, 1), new BlockPos(80, 0, 80));
        int placed = 0;
        for (BlockPos p : grid) {
            // placed is compared before it is incremented, so with need 3 fires are placed for
            // values 0, 1 and 2, and the loop stops at 3.
            if (placed++ == need) break;
            helper.setBlock(p, Blocks.STONE);
            // Each fire placed this way goes through onPlace, which adds it to ActiveFires and so
            // raises the count toward the cap.
            helper.setBlock(p.above(), GameTestTools.fire(1));
        }
        WildfireBlock.ignite(level, helper.absolutePos(free), 2);
        boolean refused = !helper.getBlockState(free).is(ModBlocks.WILDFIRE.get());
        // This is the first fire of the grid; its removal through onRemove frees one slot under
        // the cap.
        helper.setBlock(new BlockPos(1, 1, 1), Blocks.AIR);
        WildfireBlock.ignite(level, helper.absolutePos(free), 2);
        boolean lit = helper.getBlockState(free).is(ModBlocks.WILDFIRE.get());
        // The scene is cleared before the assertions, with the results kept in booleans first, so
        // that a failed check still lowers the level's fire count.
        helper.setBlock(free.below(), Blocks.AIR);
        for (BlockPos p : grid) helper.setBlock(p, Blocks.AIR); // les feux tombent avec leur sol
        helper.assertTrue(refused, "Feu allume au-dela du plafond");
        helper.assertTrue(lit, "Feu refuse sous le plafond");
        helper.succeed();
    }

    /** Des braises qui tombent sur l'herbe l'allument ; celles qui traversent de l'eau s'éteignent. */
    @GameTest(template = "empty", timeoutTicks = 100)
    public static void embers_spot_fire_and_die_in_water(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        GameTestTools.floor(helper, Blocks.GRASS_BLOCK, 1, 1, 3, 3);
        // The second patch gets water at y 2 in the embers' path, two blocks under their start at
        // y 5.
        GameTestTools.floor(helper, Blocks.GRASS_BLOCK, 7, 1, 9, 3);
        helper.setBlock(new BlockPos(8, 2, 2), Blocks.WATER);
        for (int i = 0; i < 12; i++) {
            // Twelve embers per patch, aimed straight down at 0.5 per tick, make a spot fire
            // likely on the dry patch.
            EmberManager.spawnDirected(level, helper.absolutePos(new BlockPos(2, 4, 2)), 0, -0.5, 0, 2);
            EmberManager.spawnDirected(level, helper.absolutePos(new BlockPos(8, 5, 2)), 0, -0.5, 0, 2);
        }
        boolean[] lit = new boolean[2];
        // The flags latch with |= on every tick, so a fire that starts and then dies before tick
        // 30 still counts.
        GameTestTools.after(helper, 30, () -> {
            lit[0] |= GameTestTools.any(helper, ModBlocks.WILDFIRE.get(), 1, 1, 1, 3, 3);
            lit[1] |= GameTestTools.any(helper, ModBlocks.WILDFIRE.get(), 7, 1, 1, 9, 3);
        }, () -> {
            helper.assertTrue(lit[0], "Aucun depart de feu");
            helper.assertFalse(lit[1], "Braise passee a travers l'eau");
        });
    }

    /** Le feu vanilla posé sur l'herbe près d'un joueur devient feu de forêt. */
    @GameTest(template = "empty", timeoutTicks = 400)
    public static void vanilla_fire_converted(GameTestHelper helper) {
        GameTestTools.floor(helper, Blocks.GRASS_BLOCK, 0, 0, 23, 23);
        // Every block of the 24 by 24 grass layer gets vanilla fire.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(0, 1, 0), new BlockPos(23, 1, 23))) helper.setBlock(p, Blocks.FIRE);
        // A mock player stands at the centre, four blocks up; the test expects conversion with a
        // player nearby.
        GameTestTools.player(helper, 12, 4, 12, 0);
        helper.succeedWhen(() -> helper.assertTrue(GameTestTools.any(helper, ModBlocks.WILDFIRE.get(), 0, 1, 0, 23, 23), "Pas de conversion"));
    }
}
