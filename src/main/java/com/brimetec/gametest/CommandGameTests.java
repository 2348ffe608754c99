/*
 * Runs /wildfire subcommands through the server's own command dispatcher and checks both the text
 * they send back and the world they leave behind. Each test builds a small scene with
 * GameTestTools, issues commands through run with absolute coordinates made by pos, then compares
 * the messages with values read directly from WindManager, SmokeToxicity or EmberManager, so the
 * format strings here must match the command's output exactly. Every test calls succeed within the
 * same tick, so none depends on fire ticks or ember movement.
 */
package com.brimetec.gametest;

import com.brimetec.block.WildfireBlock;
import com.brimetec.fire.EmberManager;
import com.brimetec.fire.SmokeToxicity;
import com.brimetec.fire.WindManager;
import com.brimetec.registry.ModBlocks;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Tests des sous-commandes /wildfire, lancées par le répartiteur du serveur. */
@GameTestHolder("wildfire")
@PrefixGameTestTemplate(false)
public class CommandGameTests {

    /** Exécute la commande avec la permission 2 depuis le bloc relatif at ; rend les messages. */
    private static List<String> run(GameTestHelper h, BlockPos at, String cmd) throws CommandSyntaxException {
        // Filled by the source's output callback, one entry per message, in the order the command
        // sends them.
        List<String> out = new ArrayList<>();
        ServerLevel l = h.getLevel();
        // Permission level 2 is passed so that the commands run. The source sits at the centre of
        // block at, which gives the centre used by commands that omit a position. A parse failure
        // surfaces as CommandSyntaxException, which run passes on to its caller.
        l.getServer().getCommands().getDispatcher().execute(cmd, new CommandSourceStack(
                c -> out.add(c.getString()), Vec3.atCenterOf(h.absolutePos(at)), l, 2, l.getServer()));
        return out;
    }

    /**
     * Commands take absolute coordinates, so the relative position is shifted by the structure's
     * origin; relative (1, 1, 1) in a structure at (100, 64, 200) gives "101 65 201".
     */
    private static String pos(GameTestHelper h, int x, int y, int z) {
        BlockPos p = h.absolutePos(new BlockPos(x, y, z));
        return p.getX() + " " + p.getY() + " " + p.getZ();
    }

    /** start allume à l'intensité donnée (2 par défaut) et refuse l'intensité 9. */
    @GameTest(template = "empty", timeoutTicks = 20)
    public static void start_ignites(GameTestHelper helper) throws CommandSyntaxException {
        // Stone at y 0 gives the fires at y 1 a sturdy floor, so they can stay in place.
        GameTestTools.floor(helper, Blocks.STONE, 1, 1, 5, 1);
        List<String> out = run(helper, BlockPos.ZERO, "wildfire start " + pos(helper, 1, 1, 1) + " 3");
        helper.assertBlockProperty(new BlockPos(1, 1, 1), WildfireBlock.INTENSITY, 3);
        helper.assertTrue(out.size() == 1 && out.get(0).contains("3"), "Message : " + out);
        // No intensity argument is given here, so the fire should get the default of 2.
        run(helper, BlockPos.ZERO, "wildfire start " + pos(helper, 3, 1, 1));
        helper.assertBlockProperty(new BlockPos(3, 1, 1), WildfireBlock.INTENSITY, 2);
        // helper.fail throws an assertion error rather than CommandSyntaxException, so a command
        // that wrongly accepts 9 is not caught below and fails the test.
        try {
            run(helper, BlockPos.ZERO, "wildfire start " + pos(helper, 5, 1, 1) + " 9");
            helper.fail("Intensite 9 acceptee");
        } catch (CommandSyntaxException expected) {
            helper.assertBlockNotPresent(ModBlocks.WILDFIRE.get(), new BlockPos(5, 1, 1));
        }
        helper.succeed();
    }

    /** wind donne la direction et la force du vent de la dimension. */
    @GameTest(template = "empty", timeoutTicks = 20)
    public static void wind_reports(GameTestHelper helper) throws CommandSyntaxException {
        String msg = run(helper, BlockPos.ZERO, "wildfire wind").get(0);
        WindManager.Wind w = WindManager.get(helper.getLevel());
        // Java's % keeps the sign, so the angle is folded into 0..360: -90° gives -90, then 270,
        // then 270; 450° gives 90.
        double deg = (Math.toDegrees(w.angle) % 360 + 360) % 360;
        // Only the start and end of the message are checked, so the text inside the parentheses
        // may change freely.
        helper.assertTrue(msg.startsWith(String.format("Vent : %.0f deg (", deg))
                && msg.endsWith(String.format("), force %.2f", w.effectiveStrength())), "Message : " + msg);
        helper.succeed();
    }

    /** smoke donne la densité de fumée au-dessus d'un feu. */
    @GameTest(template = "empty", timeoutTicks = 20)
    public static void smoke_reports(GameTestHelper helper) throws CommandSyntaxException {
        // The stone floor lets the intensity 4 fire survive; the density is then read two blocks
        // above it.
        helper.setBlock(new BlockPos(1, 0, 1), Blocks.STONE);
        helper.setBlock(new BlockPos(1, 1, 1), GameTestTools.fire(4));
        String msg = run(helper, BlockPos.ZERO, "wildfire smoke " + pos(helper, 1, 3, 1)).get(0);
        // The density is computed independently; the message must end with the same value at three
        // decimals.
        float d = SmokeToxicity.smokeDensityAt(helper.getLevel(), Vec3.atCenterOf(helper.absolutePos(new BlockPos(1, 3, 1))));
        helper.assertTrue(d > 0 && msg.endsWith(String.format(" : %.3f", d)), "Densite " + d + ", message : " + msg);
        helper.succeed();
    }

    /** stats compte les braises en vol. */
    @GameTest(template = "empty", timeoutTicks = 20)
    public static void stats_counts_embers(GameTestHelper helper) throws CommandSyntaxException {
        EmberManager.spawn(helper.getLevel(), helper.absolutePos(new BlockPos(1, 1, 1)), 3);
        List<String> out = run(helper, BlockPos.ZERO, "wildfire stats");
        // The count is read after the command, and stats must report exactly this number in a
        // single message.
        int n = EmberManager.count(helper.getLevel());
        helper.assertTrue(n > 0 && out.equals(List.of("Braises en vol : " + n)), "Message : " + out + ", braises : " + n);
        helper.succeed();
    }

    /** extinguish éteint dans le rayon, autour d'une position ou de la source, et retire les braises. */
    @GameTest(template = "empty", timeoutTicks = 20)
    public static void extinguish_clears_radius(GameTestHelper helper) throws CommandSyntaxException {
        GameTestTools.floor(helper, Blocks.STONE, 1, 1, 9, 1);
        // With the centre at x 2 and radius 2, the fires at x 1 and 3 lie inside, and the one at x
        // 9 lies seven blocks away.
        for (int x : new int[]{1, 3, 9}) helper.setBlock(new BlockPos(x, 1, 1), GameTestTools.fire(2));
        EmberManager.spawn(helper.getLevel(), helper.absolutePos(new BlockPos(5, 1, 1)), 3);
        List<String> out = run(helper, BlockPos.ZERO, "wildfire extinguish 2 " + pos(helper, 2, 1, 1));
        helper.assertFalse(GameTestTools.any(helper, ModBlocks.WILDFIRE.get(), 1, 1, 1, 3, 1), "Feu reste dans le rayon");
        helper.assertBlockPresent(ModBlocks.WILDFIRE.get(), new BlockPos(9, 1, 1));
        // No ember may remain, although the one spawned at x 5 lies three blocks from the centre.
        helper.assertTrue(EmberManager.count(helper.getLevel()) == 0, "Braises restantes");
        // Without a position, the command centres on the source, here the fire at x 9, so radius 1
        // reaches it.
        out.addAll(run(helper, new BlockPos(9, 1, 1), "wildfire extinguish 1"));
        helper.assertBlockNotPresent(ModBlocks.WILDFIRE.get(), new BlockPos(9, 1, 1));
        helper.assertTrue(out.equals(List.of("2 blocs de feu eteints.", "1 blocs de feu eteints.")), "Messages : " + out);
        helper.succeed();
    }
}
