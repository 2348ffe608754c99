/*
 * Game tests that check the mod's burn logic by calling it directly instead of waiting for real
 * fire. Each test places vanilla or mod blocks at positions relative to its template, converts
 * them with helper.absolutePos before calling BurnTransforms.consume, BurnTransforms.crack or
 * HeatDamage.apply, and then asserts the resulting blocks back in relative coordinates. Fuel.of is
 * checked on default block states without placing anything. Most tests assert and call succeed in
 * the same call; cracked_blocks_fall instead polls with succeedWhen until gravity has acted.
 */
package com.brimetec.gametest;

import com.brimetec.WildfireMod;
import com.brimetec.fire.BurnTransforms;
import com.brimetec.fire.Fuel;
import com.brimetec.fire.HeatDamage;
import com.brimetec.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Tests en jeu des transformations par le feu et de la détection des blocs à brûler.
 */
@GameTestHolder("wildfire")
@PrefixGameTestTemplate(false)
public class BurnGameTests {

    /** Buche : supprimée puis remplacée par une buche CARBONISÉE. */
    @GameTest(template = "empty", timeoutTicks = 200)
    public static void log_becomes_charred_log(GameTestHelper helper) {
        BlockPos p = new BlockPos(1, 1, 1);
        helper.setBlock(p, Blocks.OAK_LOG);
        // The state is read back from the level rather than taken from Blocks.OAK_LOG, so consume
        // sees exactly what was placed; the mod code takes world coordinates while the helper
        // takes relative ones.
        BurnTransforms.consume(helper.getLevel(), helper.absolutePos(p), helper.getBlockState(p));
        helper.assertBlockPresent(ModBlocks.CHARRED_LOG.get(), p);
        helper.succeed();
    }

    /** La transformation conserve la direction de la buche. */
    @GameTest(template = "empty", timeoutTicks = 200)
    public static void log_keeps_axis(GameTestHelper helper) {
        BlockPos p = new BlockPos(1, 1, 1);
        // A log's default axis is Y, so forcing X means the later assertion can pass only if the
        // axis property is carried over to the result rather than reset.
        helper.setBlock(p, Blocks.OAK_LOG.defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.X));
        BurnTransforms.consume(helper.getLevel(), helper.absolutePos(p), helper.getBlockState(p));
        helper.assertBlockProperty(p, RotatedPillarBlock.AXIS, Direction.Axis.X);
        helper.succeed();
    }

    /**
     * Planches : une partie des planches brule sur place (cendres) et environ un
     * tiers disparait. On verifie que les deux issues se produisent et que la
     * proportion de disparition reste proche du tiers.
     */
    @GameTest(template = "corridor", timeoutTicks = 600)
    public static void planks_become_ash_or_vanish(GameTestHelper helper) {
        // 3 x 5 x 20 gives 300 planks; at the expected one third, about 100 should vanish, which
        // is large enough for the bounds below to be meaningful.
        List<BlockPos> spots = new ArrayList<>();
        // Plusieurs rangees profondes : l'echantillon est assez grand pour que la
        // proportion de disparition converge vers le tiers attendu.
        for (int x = 1; x <= 3; x++) {
            for (int y = 1; y <= 5; y++) {
                for (int z = 1; z <= 20; z++) spots.add(new BlockPos(x, y, z));
            }
        }
        // Every plank is placed in a separate pass before any is consumed, so each consume call
        // runs against a fully filled grid.
        for (BlockPos p : spots) helper.setBlock(p, Blocks.OAK_PLANKS);
        for (BlockPos p : spots) {
            BurnTransforms.consume(helper.getLevel(), helper.absolutePos(p), helper.getBlockState(p));
        }

        int ash = 0;
        int gone = 0;
        for (BlockPos p : spots) {
            BlockState s = helper.getBlockState(p);
            // Each spot must end as exactly one of two outcomes: air counts as vanished, ash
            // counts as burnt, and anything else fails the test on the spot.
            if (s.isAir()) {
                gone++;
            } else if (s.is(ModBlocks.ASH_BLOCK.get())) {
                ash++;
            } else {
                helper.fail("Planche ni cendre ni disparue : " + s, p);
                return;
            }
        }

        int total = spots.size();
        // The cast avoids integer division, which would yield 0 for any gone below total.
        double ratio = gone / (double) total;
        // Seuil large autour du tiers.
        WildfireMod.LOGGER.info("[BURN-TEST] planches : {} cendres, {} disparues sur {} -> {}% de disparition (1/3 = 33%)",
                ash, gone, total, Math.round(ratio * 100));
        helper.assertTrue(gone > 0, "Aucune planche n'a disparu");
        helper.assertTrue(ash > 0, "Aucune planche n'a laisse de cendres");
        // With 300 planks the window 0.24 to 0.43 accepts 73 to 128 vanished blocks; for example
        // 100 gone gives 0.333 and passes, while 130 gives 0.433 and fails.
        helper.assertTrue(ratio > 0.24 && ratio < 0.43, "Proportion de disparition hors bornes : " + Math.round(ratio * 100) + "%");
        helper.succeed();
    }

    /** Escaliers, dalles et clotures repertoriees comme bois de construction, la buche comme LOG. */
    @GameTest(template = "empty", timeoutTicks = 200)
    public static void stairs_and_slabs_are_wooden_build(GameTestHelper helper) {
        // Only the classification is checked here, on default states, so no block is placed in the
        // world.
        helper.assertTrue(Fuel.of(Blocks.OAK_STAIRS.defaultBlockState()) == Fuel.WOODEN_BUILD,
                "Les escaliers en bois ne sont pas classes WOODEN_BUILD");
        helper.assertTrue(Fuel.of(Blocks.OAK_SLAB.defaultBlockState()) == Fuel.WOODEN_BUILD,
                "Les dalles en bois ne sont pas classees WOODEN_BUILD");
        helper.assertTrue(Fuel.of(Blocks.OAK_FENCE.defaultBlockState()) == Fuel.WOODEN_BUILD,
                "Les clotures ne sont pas classees WOODEN_BUILD");
        helper.assertTrue(Fuel.of(Blocks.OAK_LOG.defaultBlockState()) == Fuel.LOG,
                "La buche n'est pas classee LOG");
        helper.succeed();
    }

    /** Chaque type de pierre se fissure en pierre craquelée. */
    @GameTest(template = "empty", timeoutTicks = 200)
    public static void stone_cracks(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        int y = 1;
        // Each stone type goes one block higher in the same column, y = 1 to 5, so every crack
        // result is asserted at its own position.
        for (Block stone : new Block[]{
                Blocks.STONE, Blocks.COBBLESTONE, Blocks.GRANITE, Blocks.DEEPSLATE, Blocks.STONE_BRICKS}) {
            BlockPos p = new BlockPos(1, y, 1);
            helper.setBlock(p, stone);
            // crack takes the same level, absolute position and current state arguments as
            // consume.
            BurnTransforms.crack(level, helper.absolutePos(p), helper.getBlockState(p));
            helper.assertBlockPresent(ModBlocks.CRACKED_STONE.get(), p);
            y++;
        }
        helper.succeed();
    }

    /** Briques et gres se fissurent dans leur materiau. */
    @GameTest(template = "empty", timeoutTicks = 200)
    public static void bricks_and_sandstone_crack(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        BlockPos b = new BlockPos(1, 1, 1);
        helper.setBlock(b, Blocks.BRICKS);
        BurnTransforms.crack(level, helper.absolutePos(b), helper.getBlockState(b));
        helper.assertBlockPresent(ModBlocks.CRACKED_BRICKS.get(), b);

        BlockPos s = new BlockPos(1, 2, 1);
        helper.setBlock(s, Blocks.SANDSTONE);
        BurnTransforms.crack(level, helper.absolutePos(s), helper.getBlockState(s));
        helper.assertBlockPresent(ModBlocks.CRACKED_SANDSTONE.get(), s);

        // Red sandstone is expected to map to the same cracked sandstone block as plain sandstone.
        BlockPos rs = new BlockPos(1, 3, 1);
        helper.setBlock(rs, Blocks.RED_SANDSTONE);
        BurnTransforms.crack(level, helper.absolutePos(rs), helper.getBlockState(rs));
        helper.assertBlockPresent(ModBlocks.CRACKED_SANDSTONE.get(), rs);
        helper.succeed();
    }

    /** Un bloc craquelé sans appui tombe comme du sable. */
    @GameTest(template = "empty", timeoutTicks = 200)
    public static void cracked_blocks_fall(GameTestHelper helper) {
        // Socle sur lequel le bloc craquele doit se poser.
        helper.setBlock(new BlockPos(1, 1, 1), Blocks.BEDROCK);

        // With bedrock at y = 1, a block released at y = 5 should come to rest at y = 2, directly
        // on top of it.
        BlockPos suspended = new BlockPos(1, 5, 1);
        helper.setBlock(suspended, ModBlocks.CRACKED_STONE.get());

        // succeedWhen reruns both assertions each tick until they pass or the 200-tick timeout
        // fails the test, so the block may be checked while still falling.
        helper.succeedWhen(() -> {
            helper.assertBlockNotPresent(ModBlocks.CRACKED_STONE.get(), suspended);
            helper.assertBlockPresent(ModBlocks.CRACKED_STONE.get(), new BlockPos(1, 2, 1));
        });
    }

    /** Le verre se brise sous la chaleur. */
    @GameTest(template = "empty", timeoutTicks = 400)
    public static void glass_breaks_from_heat(GameTestHelper helper) {
        BlockPos glass = new BlockPos(1, 1, 1);
        helper.setBlock(glass, Blocks.GLASS);
        BlockPos pane = new BlockPos(2, 1, 1);
        helper.setBlock(pane, Blocks.GLASS_PANE);

        // The heat source at (1,1,2) touches the glass at (1,1,1) by a face, while the pane at
        // (2,1,1) differs from it in both x and z.
        BlockPos fire = new BlockPos(1, 1, 2);
        // Up to 400 apply calls run back to back in the same tick with intensity 4; the loop stops
        // early as soon as both blocks are air.
        for (int i = 0; i < 400; i++) {
            HeatDamage.apply(helper.getLevel(), helper.absolutePos(fire), 4);
            if (helper.getBlockState(glass).isAir() && helper.getBlockState(pane).isAir()) break;
        }
        helper.assertBlockNotPresent(Blocks.GLASS, glass);
        helper.assertBlockNotPresent(Blocks.GLASS_PANE, pane);
        helper.succeed();
    }

    /** La pierre résiste à un feu faible. */
    @GameTest(template = "empty", timeoutTicks = 200)
    public static void weak_fire_spares_stone(GameTestHelper helper) {
        BlockPos stone = new BlockPos(1, 1, 1);
        helper.setBlock(stone, Blocks.STONE);
        BlockPos fire = new BlockPos(1, 1, 2);
        // The same repeated application at intensity 1, 200 times, must leave stone untouched, in
        // contrast with the intensity 4 used on glass.
        for (int i = 0; i < 200; i++) {
            HeatDamage.apply(helper.getLevel(), helper.absolutePos(fire), 1);
        }
        helper.assertBlockPresent(Blocks.STONE, stone);
        helper.succeed();
    }

    /**
     * Le beton de chaque couleur se fissure dans sa variante craquelee de la meme
     * teinte.
     */
    @GameTest(template = "corridor", timeoutTicks = 400)
    public static void concrete_cracks_per_color(GameTestHelper helper) {
        // Sixteen source and expected pairs, one per concrete colour, placed along z = 1 to 16 in
        // the corridor template.
        Block[][] pairs = {
                {Blocks.WHITE_CONCRETE, ModBlocks.CRACKED_WHITE_CONCRETE.get()},
                {Blocks.ORANGE_CONCRETE, ModBlocks.CRACKED_ORANGE_CONCRETE.get()},
                {Blocks.MAGENTA_CONCRETE, ModBlocks.CRACKED_MAGENTA_CONCRETE.get()},
                {Blocks.LIGHT_BLUE_CONCRETE, ModBlocks.CRACKED_LIGHT_BLUE_CONCRETE.get()},
                {Blocks.YELLOW_CONCRETE, ModBlocks.CRACKED_YELLOW_CONCRETE.get()},
                {Blocks.LIME_CONCRETE, ModBlocks.CRACKED_LIME_CONCRETE.get()},
                {Blocks.PINK_CONCRETE, ModBlocks.CRACKED_PINK_CONCRETE.get()},
                {Blocks.GRAY_CONCRETE, ModBlocks.CRACKED_GRAY_CONCRETE.get()},
                {Blocks.LIGHT_GRAY_CONCRETE, ModBlocks.CRACKED_LIGHT_GRAY_CONCRETE.get()},
                {Blocks.CYAN_CONCRETE, ModBlocks.CRACKED_CYAN_CONCRETE.get()},
                {Blocks.PURPLE_CONCRETE, ModBlocks.CRACKED_PURPLE_CONCRETE.get()},
                {Blocks.BLUE_CONCRETE, ModBlocks.CRACKED_BLUE_CONCRETE.get()},
                {Blocks.BROWN_CONCRETE, ModBlocks.CRACKED_BROWN_CONCRETE.get()},
                {Blocks.GREEN_CONCRETE, ModBlocks.CRACKED_GREEN_CONCRETE.get()},
                {Blocks.RED_CONCRETE, ModBlocks.CRACKED_RED_CONCRETE.get()},
                {Blocks.BLACK_CONCRETE, ModBlocks.CRACKED_BLACK_CONCRETE.get()},
        };
        int z = 1;
        for (Block[] pair : pairs) {
            BlockPos p = new BlockPos(1, 1, z);
            helper.setBlock(p, pair[0]);
            BurnTransforms.crack(helper.getLevel(), helper.absolutePos(p), helper.getBlockState(p));
            // The assertion runs right after each crack, so a failure points at the first colour
            // whose mapping is wrong.
            helper.assertBlockPresent(pair[1], p);
            z++;
        }
        WildfireMod.LOGGER.info("[BURN-TEST] {} couleurs de beton verifiees", pairs.length);
        helper.succeed();
    }

    /** Un bloc déjà craquelé ne se refissure pas (fin de vie). */
    @GameTest(template = "empty", timeoutTicks = 200)
    public static void cracked_concrete_is_final(GameTestHelper helper) {
        BlockPos p = new BlockPos(1, 1, 1);
        helper.setBlock(p, ModBlocks.CRACKED_RED_CONCRETE.get());
        // crack reports whether it changed the block; on a block that is already cracked it must
        // return false and leave the block in place.
        boolean changed = BurnTransforms.crack(helper.getLevel(), helper.absolutePos(p), helper.getBlockState(p));
        helper.assertTrue(!changed, "Un beton craquele a ete refissure");
        helper.assertBlockPresent(ModBlocks.CRACKED_RED_CONCRETE.get(), p);
        helper.succeed();
    }
}
