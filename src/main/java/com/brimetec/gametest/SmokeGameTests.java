package com.brimetec.gametest;

import com.brimetec.fire.SmokeToxicity;
import com.brimetec.fire.WindManager;
import com.brimetec.registry.ModParticles;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Tests de la fumée envoyée aux joueurs et de sa toxicité. */
@GameTestHolder("wildfire")
@PrefixGameTestTemplate(false)
public class SmokeGameTests {

    /** Feu d'intensité 4 en (1, y, 1) sur une buche, entouré de buches pour durer. */
    private static void logFire(GameTestHelper h, int y) {
        for (BlockPos p : new BlockPos[]{new BlockPos(1, y - 1, 1), new BlockPos(0, y, 1), new BlockPos(2, y, 1),
                new BlockPos(1, y, 0), new BlockPos(1, y, 2)}) h.setBlock(p, Blocks.OAK_LOG);
        h.setBlock(new BlockPos(1, y, 1), GameTestTools.fire(4));
    }

    /** Le vent du serveur parvient au client du joueur chaque seconde et y est appliqué. */
    @GameTest(template = "empty", timeoutTicks = 40)
    public static void wind_sync_reaches_player(GameTestHelper helper) throws Exception {
        Minecraft mc = Minecraft.start(Path.of("config"));
        mc.attach(helper.makeMockServerPlayerInLevel());
        WindManager.Wind w = WindManager.get(mc.level);
        // Hors bornes : seule la force effective (<= 1,5) renvoyée par la synchro la ramène.
        w.strength = 5.0;
        helper.succeedWhen(() -> helper.assertTrue(w.strength <= 1.5, "Vent jamais synchronise : " + w.strength));
    }

    /** Chaque joueur reçoit la colonne de fumée, plus grosse de loin. */
    @GameTest(template = "empty", timeoutTicks = 300)
    public static void smoke_sent_sized_by_distance(GameTestHelper helper) {
        logFire(helper, 1);
        List<Packet<?>> near = GameTestTools.packets(GameTestTools.player(helper, 1, 1, 6, 0));
        List<Packet<?>> far = GameTestTools.packets(GameTestTools.player(helper, 1, 1, 201, 0));
        helper.succeedWhen(() -> {
            List<Float> n = sizes(near), f = sizes(far);
            helper.assertTrue(!n.isEmpty() && !f.isEmpty(), "Fumee non recue");
            helper.assertTrue(n.stream().allMatch(s -> s < 2) && f.stream().allMatch(s -> s > 3), "Tailles " + n + " / " + f);
        });
    }

    private static List<Float> sizes(List<Packet<?>> packets) {
        return packets.stream().filter(p -> p instanceof ClientboundLevelParticlesPacket pp
                        && (pp.particle() == ModParticles.SMOKE_LIGHT.get() || pp.particle() == ModParticles.SMOKE_DENSE.get()
                        || pp.particle() == ModParticles.SMOKE_BLACK.get()))
                .map(p -> ((ClientboundLevelParticlesPacket) p).xDist()).toList();
    }

    /** La fumée empoisonne par paliers ; le casque filtre, le joueur créatif est épargné. */
    @GameTest(template = "empty", timeoutTicks = 400)
    public static void smoke_toxicity(GameTestHelper helper) {
        // Les joueurs se tiennent dans le feu, les pieds à son niveau, sur la bûche qu'il brûle : il est
        // un bloc sous leurs yeux.
        logFire(helper, 1);
        ServerPlayer bare = GameTestTools.player(helper, 1, 1, 1, 0);
        ServerPlayer helmet = GameTestTools.player(helper, 1, 1, 1, 0);
        helmet.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.DIAMOND_HELMET));
        ServerPlayer creative = GameTestTools.player(helper, 1, 1, 1, 0);
        creative.setGameMode(GameType.CREATIVE);
        helper.succeedWhen(() -> {
            // Comme sous résistance au feu : les flammes ne les blessent pas, seule la fumée le peut.
            bare.clearFire();
            helmet.clearFire();
            helper.assertTrue(bare.hasEffect(MobEffects.BLINDNESS), "Pas de cecite : exposition " + SmokeToxicity.exposureOf(bare));
            helper.assertTrue(bare.hasEffect(MobEffects.CONFUSION) && bare.hasEffect(MobEffects.POISON)
                    && bare.hasEffect(MobEffects.MOVEMENT_SLOWDOWN), "Paliers manquants");
            helper.assertTrue(bare.getHealth() < 20, "Pas de degats");
            helper.assertFalse(helmet.hasEffect(MobEffects.BLINDNESS), "Le casque ne filtre pas");
            helper.assertTrue(SmokeToxicity.exposureOf(helmet) > 0 && SmokeToxicity.exposureOf(helmet) < SmokeToxicity.exposureOf(bare),
                    "Exposition casque " + SmokeToxicity.exposureOf(helmet));
            helper.assertTrue(SmokeToxicity.exposureOf(creative) == 0 && !creative.hasEffect(MobEffects.CONFUSION), "Creatif expose");
        });
    }
}
