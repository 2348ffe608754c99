package com.brimetec.gametest;

import com.brimetec.block.WildfireBlock;
import com.brimetec.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Petits outils partagés par les tests en jeu. */
final class GameTestTools {
    static BlockState fire(int intensity) {
        return ModBlocks.WILDFIRE.get().defaultBlockState().setValue(WildfireBlock.INTENSITY, intensity);
    }

    /** Couche de blocs en y = 0, de (x0, z0) à (x1, z1) inclus. */
    static void floor(GameTestHelper h, Block b, int x0, int z0, int x1, int z1) {
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(x0, 0, z0), new BlockPos(x1, 0, z1))) h.setBlock(p, b);
    }

    /** Vrai si un bloc b se trouve dans la couche y entre (x0, z0) et (x1, z1). */
    static boolean any(GameTestHelper h, Block b, int x0, int y, int z0, int x1, int z1) {
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(x0, y, z0), new BlockPos(x1, y, z1))) {
            if (h.getBlockState(p).is(b)) return true;
        }
        return false;
    }

    /** watch tourne à chaque tick ; les vérifications ne comptent qu'à partir du tick donné. */
    static void after(GameTestHelper h, int ticks, Runnable watch, Runnable checks) {
        int[] n = {0};
        h.succeedWhen(() -> {
            watch.run();
            if (++n[0] < ticks) h.fail("attente");
            checks.run();
        });
    }

    /** Joueur serveur au centre du bloc relatif (x, y, z), regard horizontal selon yaw. */
    static ServerPlayer player(GameTestHelper h, int x, int y, int z, float yaw) {
        ServerPlayer p = h.makeMockServerPlayerInLevel();
        Vec3 at = Vec3.atBottomCenterOf(h.absolutePos(new BlockPos(x, y, z)));
        p.setPos(at.x, at.y, at.z);
        p.setYRot(yaw);
        p.yHeadRot = yaw;
        return p;
    }

    /** Clic droit du joueur, objet en main, sur la face du dessus du bloc relatif. */
    static InteractionResult click(GameTestHelper h, ServerPlayer p, ItemStack stack, BlockPos rel) {
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        BlockPos abs = h.absolutePos(rel);
        return p.gameMode.useItemOn(p, h.getLevel(), stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(abs), Direction.UP, abs, false));
    }

    /** Les paquets envoyés au joueur à partir de maintenant. */
    static List<Packet<?>> packets(ServerPlayer p) {
        List<Packet<?>> out = new ArrayList<>();
        p.connection.attach(out::add);
        return out;
    }

    private GameTestTools() {}
}
