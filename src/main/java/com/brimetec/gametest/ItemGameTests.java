/*
 * Tests the mod's items through simulated player actions in the "wildfire" game-test namespace on
 * the "empty" template. Each test places blocks at positions relative to the test structure,
 * creates a player through GameTestTools, then clicks or uses an item. It then checks block
 * states, item wear or chat packets. Chat is read from the list GameTestTools.packets returns,
 * which must be taken before the action so the messages land in it. Tests that depend on fire or
 * items changing over ticks use succeedWhen, which re-runs its checks until they pass or the
 * timeout ends; the others check at once and call succeed.
 */
package com.brimetec.gametest;

import com.brimetec.block.FireHydrantBlock;
import com.brimetec.registry.ModBlocks;
import com.brimetec.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Tests des objets par l'interaction du joueur : borne, tuyau, extincteur, jerrycan, cigarette. */
@GameTestHolder("wildfire")
@PrefixGameTestTemplate(false)
public class ItemGameTests {

    /**
     * Translates the key the same way the server renders it, then looks for a system chat packet
     * whose plain text is equal; on an empty packet list it returns false.
     */
    private static boolean said(List<Packet<?>> packets, String key) {
        String text = Component.translatable(key).getString();
        return packets.stream().anyMatch(p -> p instanceof ClientboundSystemChatPacket c && c.content().getString().equals(text));
    }

    /** Posée dans l'eau, la borne fait face au joueur et se gorge d'eau ; clic main vide : « prête ». */
    @GameTest(template = "empty", timeoutTicks = 20)
    public static void hydrant_placed_in_water(GameTestHelper helper) {
        // Stone under water: the click on the stone's top face must put the hydrant in the water
        // cell above it, which is why it is expected waterlogged.
        helper.setBlock(new BlockPos(1, 0, 1), Blocks.STONE);
        helper.setBlock(new BlockPos(1, 1, 1), Blocks.WATER);
        // Yaw 90 gives Direction.fromYRot(90) = WEST, so the expected facing is EAST, toward the
        // player standing two blocks east at x = 3.
        ServerPlayer p = GameTestTools.player(helper, 3, 1, 1, 90);
        List<Packet<?>> packets = GameTestTools.packets(p);
        GameTestTools.click(helper, p, new ItemStack(ModItems.FIRE_HYDRANT.get()), new BlockPos(1, 0, 1));
        helper.assertBlockPresent(ModBlocks.FIRE_HYDRANT.get(), new BlockPos(1, 1, 1));
        helper.assertBlockProperty(new BlockPos(1, 1, 1), FireHydrantBlock.WATERLOGGED, true);
        helper.assertBlockProperty(new BlockPos(1, 1, 1), FireHydrantBlock.FACING, Direction.fromYRot(90).getOpposite());
        // The empty-hand click on the hydrant itself must send the "ready" message, which said
        // then finds among the packets taken since the player was created.
        GameTestTools.click(helper, p, ItemStack.EMPTY, new BlockPos(1, 1, 1));
        helper.assertTrue(said(packets, "block.wildfire.fire_hydrant.ready"), "Pas de message pret");
        helper.succeed();
    }

    /** Clic droit sur la borne pour brancher, clic droit maintenu : le jet éteint le feu. */
    // 10 ticks : trop tôt pour que le feu s'éteigne seul (trois mises à jour d'au moins 9 ticks).
    @GameTest(template = "empty", timeoutTicks = 10)
    public static void hose_by_right_click(GameTestHelper helper) {
        // The player stands at (1,1,1) with yaw 0, facing +z, so the fire at (1,1,6) is five
        // blocks straight ahead while the hydrant is off to the side.
        helper.setBlock(new BlockPos(3, 1, 1), ModBlocks.FIRE_HYDRANT.get());
        helper.setBlock(new BlockPos(1, 0, 6), Blocks.GRASS_BLOCK);
        helper.setBlock(new BlockPos(1, 1, 6), GameTestTools.fire(2));
        ServerPlayer p = GameTestTools.player(helper, 1, 1, 1, 0);
        ItemStack hose = new ItemStack(ModItems.FIRE_HOSE.get());
        GameTestTools.click(helper, p, hose, new BlockPos(3, 1, 1));
        // The hose click must flag the hydrant CONNECTED before the spray starts; the useItem call
        // below depends on that link.
        helper.assertBlockProperty(new BlockPos(3, 1, 1), FireHydrantBlock.CONNECTED, true);
        p.gameMode.useItem(p, helper.getLevel(), hose, InteractionHand.MAIN_HAND);
        helper.succeedWhen(() -> helper.assertBlockNotPresent(ModBlocks.WILDFIRE.get(), new BlockPos(1, 1, 6)));
    }

    /** L'extincteur tenu en clic droit éteint le feu devant le joueur et s'use. */
    @GameTest(template = "empty", timeoutTicks = 10)
    public static void extinguisher_sprays(GameTestHelper helper) {
        // The fire sits four blocks ahead of a player facing +z, inside the extinguisher's 8-block
        // reach.
        helper.setBlock(new BlockPos(1, 0, 5), Blocks.GRASS_BLOCK);
        helper.setBlock(new BlockPos(1, 1, 5), GameTestTools.fire(3));
        ServerPlayer p = GameTestTools.player(helper, 1, 1, 1, 0);
        ItemStack ext = new ItemStack(ModItems.EXTINGUISHER.get());
        // ext is both put in the main hand and passed to useItem; the success check reads wear
        // from ext, so both must be the same stack.
        p.setItemInHand(InteractionHand.MAIN_HAND, ext);
        p.gameMode.useItem(p, helper.getLevel(), ext, InteractionHand.MAIN_HAND);
        helper.succeedWhen(() -> {
            helper.assertBlockNotPresent(ModBlocks.WILDFIRE.get(), new BlockPos(1, 1, 5));
            helper.assertTrue(ext.getDamageValue() > 0, "Extincteur non use");
        });
    }

    /** Le dernier versement vide le jerrycan, qui refuse ensuite de verser. */
    @GameTest(template = "empty", timeoutTicks = 20)
    public static void jerry_can_refuses_when_dry(GameTestHelper helper) {
        GameTestTools.floor(helper, Blocks.STONE, 1, 1, 2, 1);
        ServerPlayer p = GameTestTools.player(helper, 0, 1, 0, 0);
        List<Packet<?>> packets = GameTestTools.packets(p);
        ItemStack can = new ItemStack(ModItems.JERRY_CAN.get());
        // Starting two points below max damage leaves the can almost empty: the first pour must
        // still place a stain at (1,1,1), and the next one on (2,0,1) must be refused.
        can.setDamageValue(can.getMaxDamage() - 2);
        GameTestTools.click(helper, p, can, new BlockPos(1, 0, 1));
        helper.assertBlockPresent(ModBlocks.FUEL_STAIN.get(), new BlockPos(1, 1, 1));
        InteractionResult r = GameTestTools.click(helper, p, can, new BlockPos(2, 0, 1));
        helper.assertTrue(r == InteractionResult.FAIL, "Resultat " + r);
        helper.assertBlockNotPresent(ModBlocks.FUEL_STAIN.get(), new BlockPos(2, 1, 1));
        // The refused can must still exist as a stack, not be broken, and the refusal must be
        // announced in chat.
        helper.assertTrue(!can.isEmpty() && said(packets, "item.wildfire.jerry_can.empty"), "Pas de refus annonce");
        helper.succeed();
    }

    /** Des cigarettes jetées sur l'herbe près d'un joueur finissent par l'allumer et se consument. */
    @GameTest(template = "empty", timeoutTicks = 800)
    public static void dropped_cigarettes_start_fire(GameTestHelper helper) {
        // The grass floor covers the whole 0..9 area that the fire check at the end scans.
        GameTestTools.floor(helper, Blocks.GRASS_BLOCK, 0, 0, 9, 9);
        List<ItemEntity> cigs = new ArrayList<>();
        // Un joueur les jette en marchant ; elles tombent sur l'herbe.
        ServerPlayer p = GameTestTools.player(helper, 0, 1, 0, 0);
        // x and z each take 1, 4 and 7, so nine cigarettes fall three blocks apart over the grass.
        for (int x = 1; x < 9; x += 3) {
            for (int z = 1; z < 9; z += 3) {
                Vec3 a = Vec3.atBottomCenterOf(helper.absolutePos(new BlockPos(x, 1, z)));
                // The player is moved to each cell's bottom centre before dropping, so each
                // cigarette starts above its own grass cell.
                p.setPos(a.x, a.y, a.z);
                cigs.add(p.drop(new ItemStack(ModItems.CIGARETTE.get()), false));
            }
        }
        helper.succeedWhen(() -> {
            // A single removed cigarette item is enough, and so is a single wildfire block
            // anywhere on the floor; the 800-tick timeout leaves room for the random chance of
            // ignition.
            helper.assertTrue(cigs.stream().anyMatch(ItemEntity::isRemoved), "Aucune cigarette consumee");
            helper.assertTrue(GameTestTools.any(helper, ModBlocks.WILDFIRE.get(), 0, 1, 0, 9, 9), "Aucun feu");
        });
    }
}
