package com.brimetec.gametest;

import com.brimetec.WildfireMod;
import com.brimetec.block.FireHydrantBlock;
import com.brimetec.block.WildfireBlock;
import com.brimetec.item.FireHoseItem;
import com.brimetec.registry.ModBlocks;
import com.brimetec.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Tests en jeu du tuyau d'incendie et de la borne d'incendie : branchement,
 * debranchement, et action d'extinction reelle a distance.
 */
@GameTestHolder("wildfire")
@PrefixGameTestTemplate(false)
public class HoseGameTests {

    /** Clic droit sur une borne : le tuyau memorise sa position absolue. */
    @GameTest(template = "empty", timeoutTicks = 200)
    public static void hose_connects_to_hydrant(GameTestHelper helper) {
        BlockPos hydrant = new BlockPos(1, 1, 1);
        helper.setBlock(hydrant, ModBlocks.FIRE_HYDRANT.get().defaultBlockState());

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack hose = new ItemStack(ModItems.FIRE_HOSE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, hose);

        BlockPos absolute = helper.absolutePos(hydrant);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(absolute), Direction.UP, absolute, false);
        // The item's useOn is called directly, so only the hose's own click handling is exercised.
        hose.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));

        // The stored position is absolute, so it is compared with the absolute position of the
        // hydrant.
        BlockPos stored = FireHoseItem.getHydrant(hose);
        helper.assertTrue(stored != null, "Le tuyau n'a pas memorise la borne");
        helper.assertTrue(absolute.equals(stored), "Mauvaise borne memorisee : " + stored + " au lieu de " + absolute);
        helper.assertBlockProperty(hydrant, FireHydrantBlock.CONNECTED, true);
        helper.succeed();
    }

    /** Second clic droit sur la meme borne : le tuyau se debranche. */
    @GameTest(template = "empty", timeoutTicks = 200)
    public static void hose_disconnects_on_second_click(GameTestHelper helper) {
        BlockPos hydrant = new BlockPos(1, 1, 1);
        helper.setBlock(hydrant, ModBlocks.FIRE_HYDRANT.get().defaultBlockState());

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack hose = new ItemStack(ModItems.FIRE_HOSE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, hose);

        BlockPos absolute = helper.absolutePos(hydrant);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(absolute), Direction.UP, absolute, false);

        hose.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
        // A second use on the same hydrant toggles the connection off.
        hose.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));

        helper.assertTrue(FireHoseItem.getHydrant(hose) == null, "Le tuyau est reste branche apres le second clic");
        helper.assertBlockProperty(hydrant, FireHydrantBlock.CONNECTED, false);
        helper.succeed();
    }

    /** Tenir le clic droit avec le tuyau branche et viser un feu l'eteint. */
    @GameTest(template = "empty", timeoutTicks = 400)
    public static void hose_spray_extinguishes_fire(GameTestHelper helper) {
        // La borne est a 2 blocs du joueur (en X), le feu a 4 blocs devant lui (en Z
        // positif) : dans la portee du tuyau.
        BlockPos hydrant = new BlockPos(3, 1, 1);
        helper.setBlock(hydrant, ModBlocks.FIRE_HYDRANT.get().defaultBlockState());

        BlockPos firePos = new BlockPos(1, 1, 5);
        // Grass under the fire gives it a block to stand on.
        helper.setBlock(firePos.below(), Blocks.GRASS_BLOCK);
        helper.setBlock(firePos, ModBlocks.WILDFIRE.get().defaultBlockState().setValue(WildfireBlock.INTENSITY, 2));
        helper.assertBlockPresent(ModBlocks.WILDFIRE.get(), firePos);

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack hose = new ItemStack(ModItems.FIRE_HOSE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, hose);

        // Branchement sur la borne.
        BlockPos absHydrant = helper.absolutePos(hydrant);
        hose.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(absHydrant), Direction.UP, absHydrant, false)));

        // Le joueur se tient pres de la borne et regarde vers le feu (direction +Z).
        Vec3 from = Vec3.atCenterOf(helper.absolutePos(new BlockPos(1, 1, 1)));
        player.setPos(from.x, from.y, from.z);
        // Yaw 0 faces south, which is +Z, towards the fires. Pitch 0 keeps the aim level.
        player.setYRot(0f);
        player.setXRot(0f);
        player.yHeadRot = 0f;
        player.yBodyRot = 0f;

        // Clic droit maintenu : on joue quelques ticks d'utilisation.
        for (int i = 0; i < 12; i++) {
            // The remaining-use count drops by one per call, as it would while the button is held
            // from a full count of 72000.
            hose.getItem().onUseTick(helper.getLevel(), player, hose, 72000 - i);
        }

        helper.assertBlockNotPresent(ModBlocks.WILDFIRE.get(), firePos);
        helper.succeed();
    }

    /**
     * Portee du jet : les feux proches sont eteints, un feu a 40 blocs reste hors
     * d'atteinte.
     */
    @GameTest(template = "corridor", timeoutTicks = 600)
    public static void hose_reaches_configured_range(GameTestHelper helper) {
        // Borne a 2 blocs du joueur en X.
        BlockPos hydrant = new BlockPos(3, 1, 1);
        helper.setBlock(hydrant, ModBlocks.FIRE_HYDRANT.get().defaultBlockState());

        // Feux a des distances connues sur une ligne droite devant le joueur.
        int[] dists = {4, 8, 12, 16, 20, 24, 28, 32, 36, 40};
        for (int d : dists) {
            // The fire is at z = 1 + d and the player is at z = 1, so d is the distance. A fire 40
            // blocks away sits at z = 41.
            BlockPos fp = new BlockPos(1, 1, 1 + d);
            helper.setBlock(fp.below(), Blocks.GRASS_BLOCK);
            helper.setBlock(fp, ModBlocks.WILDFIRE.get().defaultBlockState().setValue(WildfireBlock.INTENSITY, 1));
        }

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack hose = new ItemStack(ModItems.FIRE_HOSE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, hose);

        BlockPos absHydrant = helper.absolutePos(hydrant);
        hose.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(absHydrant), Direction.UP, absHydrant, false)));

        Vec3 from = Vec3.atCenterOf(helper.absolutePos(new BlockPos(1, 1, 1)));
        player.setPos(from.x, from.y, from.z);
        player.setYRot(0f);
        player.setXRot(0f);
        player.yHeadRot = 0f;

        for (int i = 0; i < 40; i++) {
            hose.getItem().onUseTick(helper.getLevel(), player, hose, 72000 - i);
        }

        // Tout ce qui est a la portee (4..24) doit etre eteint, y compris au bord.
        for (int d : new int[]{4, 8, 12, 16, 20, 24}) {
            helper.assertBlockNotPresent(ModBlocks.WILDFIRE.get(), new BlockPos(1, 1, 1 + d));
        }
        // A 40 blocs : hors d'atteinte, le feu resiste.
        helper.assertBlockPresent(ModBlocks.WILDFIRE.get(), new BlockPos(1, 1, 41));
        helper.succeed();
    }

    /**
     * Mesure la portee effective du jet : releve la plus grande distance a laquelle
     * un feu a ete eteint et exige qu'elle atteigne au moins 30 blocs.
     */
    @GameTest(template = "corridor", timeoutTicks = 600)
    public static void hose_measure_effective_range(GameTestHelper helper) {
        BlockPos hydrant = new BlockPos(3, 1, 1);
        helper.setBlock(hydrant, ModBlocks.FIRE_HYDRANT.get().defaultBlockState());
        // This places 22 fires, from 2 to 44 blocks in steps of 2.
        for (int d = 2; d <= 44; d += 2) {
            BlockPos fp = new BlockPos(1, 1, 1 + d);
            helper.setBlock(fp.below(), Blocks.GRASS_BLOCK);
            helper.setBlock(fp, ModBlocks.WILDFIRE.get().defaultBlockState().setValue(WildfireBlock.INTENSITY, 1));
        }

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack hose = new ItemStack(ModItems.FIRE_HOSE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, hose);

        BlockPos absHydrant = helper.absolutePos(hydrant);
        hose.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(absHydrant), Direction.UP, absHydrant, false)));

        Vec3 from = Vec3.atCenterOf(helper.absolutePos(new BlockPos(1, 1, 1)));
        player.setPos(from.x, from.y, from.z);
        player.setYRot(0f);
        player.setXRot(0f);
        player.yHeadRot = 0f;

        for (int i = 0; i < 40; i++) {
            hose.getItem().onUseTick(helper.getLevel(), player, hose, 72000 - i);
        }

        int maxReached = 0;
        StringBuilder sb = new StringBuilder();
        for (int d = 2; d <= 44; d += 2) {
            // Air at the position counts as extinguished.
            boolean out = helper.getBlockState(new BlockPos(1, 1, 1 + d)).isAir();
            // The largest extinguished distance is kept, so a nearer fire that survived does not
            // lower the result.
            if (out) maxReached = Math.max(maxReached, d);
            sb.append(d).append(out ? "=eteint " : "=reste ");
        }
        WildfireMod.LOGGER.info("[HOSE-RANGE] portee max eteinte = {} blocs | {}", maxReached, sb);
        // In the same layout, the range test keeps the fire at 40 blocks alive. Together, the two
        // tests place the reach between 30 and 40 blocks.
        helper.assertTrue(maxReached >= 30, "Portee trop courte : " + maxReached + " blocs, attendu >= 30");
        helper.succeed();
    }

    /** Sans borne, pas d'eau : un tuyau sans branchement n'eteint rien. */
    @GameTest(template = "empty", timeoutTicks = 200)
    public static void hose_requires_hydrant(GameTestHelper helper) {
        // No hydrant is placed and the hose is never connected. The intensity-2 fire two blocks
        // ahead must still be there after twelve use ticks.
        BlockPos firePos = new BlockPos(1, 1, 3);
        helper.setBlock(firePos.below(), Blocks.GRASS_BLOCK);
        helper.setBlock(firePos, ModBlocks.WILDFIRE.get().defaultBlockState().setValue(WildfireBlock.INTENSITY, 2));

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack hose = new ItemStack(ModItems.FIRE_HOSE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, hose);

        Vec3 from = Vec3.atCenterOf(helper.absolutePos(new BlockPos(1, 1, 1)));
        player.setPos(from.x, from.y, from.z);
        player.setYRot(0f);
        player.setXRot(0f);
        player.yHeadRot = 0f;

        for (int i = 0; i < 12; i++) {
            hose.getItem().onUseTick(helper.getLevel(), player, hose, 72000 - i);
        }

        helper.assertBlockPresent(ModBlocks.WILDFIRE.get(), firePos);
        helper.succeed();
    }
}
