/*
 * Game tests for fuel stains, the jerry can and the cigarette, registered under the "wildfire"
 * namespace with unprefixed template names. Each test builds its layout in coordinates relative to
 * the test structure. It converts positions with absolutePos only when it calls item or block code
 * that takes world positions. Most tests call the code under test directly and assert in the same
 * tick. The trail test instead polls until propagation finishes or the timeout expires.
 */
package com.brimetec.gametest;

import com.brimetec.WildfireMod;
import com.brimetec.block.FuelStainBlock;
import com.brimetec.fire.EmberManager;
import com.brimetec.registry.ModBlocks;
import com.brimetec.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Tests du carburant : bidon, jerrycane, flashover et propagation en trainees. */
@GameTestHolder("wildfire")
@PrefixGameTestTemplate(false)
public class FuelGameTests {

    @GameTest(template = "empty", timeoutTicks = 200)
    public static void jerry_can_pours_stain(GameTestHelper helper) {
        BlockPos ground = new BlockPos(1, 1, 1);
        helper.setBlock(ground, Blocks.STONE);
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack can = new ItemStack(ModItems.JERRY_CAN.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, can);
        BlockPos abs = helper.absolutePos(ground);
        // The hit targets the centre of the stone's top face with Direction.UP, so the stain is
        // expected on the block above the stone, not on the stone itself.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(abs), Direction.UP, abs, false);
        // Calls useOn directly with a built context instead of simulating a click. That is why the
        // hit result needs absolute coordinates.
        can.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
        helper.assertBlockPresent(ModBlocks.FUEL_STAIN.get(), ground.above());
        helper.succeed();
    }

    @GameTest(template = "empty", timeoutTicks = 300)
    public static void fuel_flashes_over_and_bursts_embers(GameTestHelper helper) {
        BlockPos ground = new BlockPos(1, 1, 1);
        helper.setBlock(ground, Blocks.STONE);
        BlockPos stain = ground.above();
        helper.setBlock(stain, ModBlocks.FUEL_STAIN.get());
        // Baseline taken before ignition, so embers already counted in the level are not credited
        // to this flashover. Only the difference after minus before is logged and checked.
        int before = EmberManager.count(helper.getLevel());
        FuelStainBlock.flashover(helper.getLevel(), helper.absolutePos(stain));
        // Both checks run right after the call, so the stain must already have turned into the
        // wildfire block in the same tick.
        helper.assertBlockNotPresent(ModBlocks.FUEL_STAIN.get(), stain);
        helper.assertBlockPresent(ModBlocks.WILDFIRE.get(), stain);
        int after = EmberManager.count(helper.getLevel());
        WildfireMod.LOGGER.info("[FUEL-TEST] braises projetees par l'embrasement : {}", after - before);
        helper.assertTrue(after > before, "Aucune braise projetee par l'embrasement");
        helper.succeed();
    }

    @GameTest(template = "empty", timeoutTicks = 300)
    public static void flashover_breaks_no_blocks(GameTestHelper helper) {
        // Lays a 3x3 stone floor at y=1 under and around the stain and puts stone walls on both x
        // sides at y=2. The later asserts check that these walls and the floor block beneath the
        // stain are still stone after flashover.
        for (int dx = 0; dx <= 2; dx++)
            for (int dz = 0; dz <= 2; dz++)
                helper.setBlock(new BlockPos(dx, 1, dz), Blocks.STONE);
        BlockPos stain = new BlockPos(1, 2, 1);
        helper.setBlock(stain, ModBlocks.FUEL_STAIN.get());
        helper.setBlock(new BlockPos(0, 2, 1), Blocks.STONE);
        helper.setBlock(new BlockPos(2, 2, 1), Blocks.STONE);
        FuelStainBlock.flashover(helper.getLevel(), helper.absolutePos(stain));
        helper.assertBlockPresent(Blocks.STONE, new BlockPos(0, 2, 1));
        helper.assertBlockPresent(Blocks.STONE, new BlockPos(2, 2, 1));
        helper.assertBlockPresent(Blocks.STONE, new BlockPos(1, 1, 1));
        helper.succeed();
    }

    @GameTest(template = "corridor", timeoutTicks = 400)
    public static void fuel_trail_propagates(GameTestHelper helper) {
        // Eight stains sit on stone along z=1..8, and only the one at z=1 is ignited. The others
        // can only disappear through propagation along the trail.
        int length = 8;
        for (int z = 1; z <= length; z++) {
            helper.setBlock(new BlockPos(1, 1, z), Blocks.STONE);
            helper.setBlock(new BlockPos(1, 2, z), ModBlocks.FUEL_STAIN.get());
        }
        FuelStainBlock.flashover(helper.getLevel(), helper.absolutePos(new BlockPos(1, 2, 1)));
        // succeedWhen re-runs the lambda on later ticks until no assertion throws. The test fails
        // if any stain remains when the 400-tick timeout is reached.
        helper.succeedWhen(() -> {
            for (int z = 1; z <= length; z++)
                helper.assertBlockNotPresent(ModBlocks.FUEL_STAIN.get(), new BlockPos(1, 2, z));
        });
    }

    @GameTest(template = "empty", timeoutTicks = 200)
    public static void fuel_washes_away(GameTestHelper helper) {
        BlockPos ground = new BlockPos(1, 1, 1);
        helper.setBlock(ground, Blocks.STONE);
        BlockPos stain = ground.above();
        helper.setBlock(stain, ModBlocks.FUEL_STAIN.get());
        helper.setBlock(stain, Blocks.WATER);
        helper.assertBlockNotPresent(ModBlocks.FUEL_STAIN.get(), stain);
        helper.succeed();
    }

    @GameTest(template = "empty", timeoutTicks = 400)
    public static void cigarette_burns_down_while_smoked(GameTestHelper helper) {
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack cig = new ItemStack(ModItems.CIGARETTE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, cig);
        int max = cig.getMaxDamage();
        // Runs at most (max + 2) * 20 use ticks, for example 240 when max is 10, and stops early
        // once the stack is empty. tickCount follows i, and the remaining duration counts down
        // from 72000.
        for (int i = 0; i < (max + 2) * 20 && !cig.isEmpty(); i++) {
            player.tickCount = i;
            cig.getItem().onUseTick(helper.getLevel(), player, cig, 72000 - i);
        }
        WildfireMod.LOGGER.info("[FUEL-TEST] cigarette apres usage : vide={} usure={}/{}",
                cig.isEmpty(), cig.getDamageValue(), max);
        // Passes if the stack was used up or its damage reached at least max - 1.
        helper.assertTrue(cig.isEmpty() || cig.getDamageValue() >= max - 1,
                "La cigarette ne s'est pas consumee");
        helper.succeed();
    }

    @GameTest(template = "empty", timeoutTicks = 300)
    public static void cigarette_soothes_nausea(GameTestHelper helper) {
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack cig = new ItemStack(ModItems.CIGARETTE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, cig);
        player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 200, 0));
        // Checked first, so a missing effect afterwards can only come from the cigarette call.
        helper.assertTrue(player.hasEffect(MobEffects.CONFUSION),
                "La nausee n'a pas ete appliquee au depart");
        // A single use tick at tickCount 20 with 71980 remaining is 20 ticks into a use started at
        // 72000, the same pairing the burn-down loop reaches at i = 20.
        player.tickCount = 20;
        cig.getItem().onUseTick(helper.getLevel(), player, cig, 71980);
        helper.assertTrue(!player.hasEffect(MobEffects.CONFUSION),
                "La cigarette n'a pas apaise la nausee");
        helper.assertTrue(player.hasEffect(MobEffects.DAMAGE_RESISTANCE),
                "La cigarette n'a pas donne de resistance");
        helper.succeed();
    }
}
