package com.brimetec.gametest;

import com.brimetec.fire.EmberManager;
import com.brimetec.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Tests des allumages et extinctions : briquet, fioles, explosions. */
@GameTestHolder("wildfire")
@PrefixGameTestTemplate(false)
public class IgnitionGameTests {

    /** Le briquet allume un feu de forêt sur l'herbe, pas sur la pierre, et s'use. */
    @GameTest(template = "empty", timeoutTicks = 20)
    public static void flint_and_steel_on_grass(GameTestHelper helper) {
        helper.setBlock(new BlockPos(1, 0, 1), Blocks.GRASS_BLOCK);
        helper.setBlock(new BlockPos(3, 0, 1), Blocks.STONE);
        ServerPlayer p = GameTestTools.player(helper, 0, 1, 0, 0);
        ItemStack flint = new ItemStack(Items.FLINT_AND_STEEL);
        GameTestTools.click(helper, p, flint, new BlockPos(1, 0, 1));
        helper.assertBlockPresent(ModBlocks.WILDFIRE.get(), new BlockPos(1, 1, 1));
        helper.assertTrue(flint.getDamageValue() == 1, "Briquet non use : " + flint.getDamageValue());
        GameTestTools.click(helper, p, flint, new BlockPos(3, 0, 1));
        helper.assertBlockNotPresent(ModBlocks.WILDFIRE.get(), new BlockPos(3, 1, 1));
        helper.succeed();
    }

    /** Une fiole d'eau utilisée près d'un feu l'éteint et laisse une fiole vide. */
    @GameTest(template = "empty", timeoutTicks = 20)
    public static void water_bottle_douses(GameTestHelper helper) {
        GameTestTools.floor(helper, Blocks.GRASS_BLOCK, 1, 1, 3, 1);
        helper.setBlock(new BlockPos(1, 1, 1), GameTestTools.fire(3));
        ServerPlayer p = GameTestTools.player(helper, 0, 1, 0, 0);
        GameTestTools.click(helper, p, PotionContents.createItemStack(Items.POTION, Potions.WATER), new BlockPos(3, 0, 1));
        helper.assertBlockNotPresent(ModBlocks.WILDFIRE.get(), new BlockPos(1, 1, 1));
        helper.assertTrue(p.getItemInHand(InteractionHand.MAIN_HAND).is(Items.GLASS_BOTTLE), "Pas de fiole vide");
        helper.succeed();
    }

    /** Une potion d'eau jetée par un joueur éteint le feu et les braises ; une potion étrange n'éteint rien. */
    @GameTest(template = "empty", timeoutTicks = 100)
    public static void thrown_water_potion_douses(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        GameTestTools.floor(helper, Blocks.GRASS_BLOCK, 0, 0, 14, 4);
        helper.setBlock(new BlockPos(2, 1, 2), GameTestTools.fire(2));
        helper.setBlock(new BlockPos(12, 1, 2), GameTestTools.fire(2));
        // Sans la potion, ces braises retomberaient sur l'herbe vers le 15e tick.
        for (int i = 0; i < 10; i++) EmberManager.spawnDirected(level, helper.absolutePos(new BlockPos(2, 6, 2)), 0, -0.3, 0, 2);
        // Chaque joueur, au-dessus d'un feu, regarde vers le bas et jette sa potion.
        for (int x : new int[] {2, 12}) {
            ServerPlayer p = GameTestTools.player(helper, x, 3, 2, 0);
            p.setXRot(90);
            ItemStack potion = PotionContents.createItemStack(Items.SPLASH_POTION, x == 2 ? Potions.WATER : Potions.AWKWARD);
            p.setItemInHand(InteractionHand.MAIN_HAND, potion);
            p.gameMode.useItem(p, level, potion, InteractionHand.MAIN_HAND);
        }
        // Les potions touchent l'herbe au 6e tick ; ensuite, plus aucun feu ne doit brûler sous l'eau.
        int[] n = {0};
        boolean[] lit = {false, false};
        GameTestTools.after(helper, 40, () -> {
            lit[0] |= ++n[0] >= 6 && GameTestTools.any(helper, ModBlocks.WILDFIRE.get(), 0, 1, 0, 4, 4);
            lit[1] |= n[0] == 6 && GameTestTools.any(helper, ModBlocks.WILDFIRE.get(), 10, 1, 0, 14, 4);
        }, () -> {
            helper.assertFalse(lit[0], "Feu non eteint");
            helper.assertTrue(lit[1], "Potion etrange a eteint le feu");
        });
    }

    /** Une explosion allume, quelques ticks plus tard, des feux sur le sol autour. */
    @GameTest(template = "empty", timeoutTicks = 100)
    public static void explosion_starts_fires(GameTestHelper helper) {
        GameTestTools.floor(helper, Blocks.GRASS_BLOCK, 0, 0, 8, 8);
        helper.setBlock(new BlockPos(4, 5, 4), Blocks.STONE);
        Vec3 c = Vec3.atCenterOf(helper.absolutePos(new BlockPos(4, 5, 4)));
        helper.getLevel().explode(null, c.x, c.y, c.z, 3.0F, Level.ExplosionInteraction.TNT);
        helper.assertFalse(GameTestTools.any(helper, ModBlocks.WILDFIRE.get(), 0, 1, 0, 8, 8), "Feu allume sans delai");
        helper.succeedWhen(() -> helper.assertTrue(GameTestTools.any(helper, ModBlocks.WILDFIRE.get(), 0, 1, 0, 8, 8), "Aucun feu"));
    }
}
