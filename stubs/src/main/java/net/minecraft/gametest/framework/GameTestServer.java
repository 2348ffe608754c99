// Stand-in for the game's game test server (Minecraft 1.21.1): loads the mods, runs each @GameTest method of their
// @GameTestHolder classes in its own cleared area of an empty overworld, ticks until the test succeeds or times out,
// prints each result and a closing "N passed, M failed" line, and exits non-zero on a failure. A system property
// gametest.filter keeps only the tests whose name contains it; tests run in name order, so with level.seed a run
// repeats exactly.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public final class GameTestServer {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.DEDICATED_SERVER, Path.of("config"));
        MinecraftServer server = new MinecraftServer(false);
        ServerLevel level = server.overworld();
        String filter = System.getProperty("gametest.filter", "");
        int passed = 0, failed = 0, index = 0;
        for (Class<?> holder : ModLoader.gameTestHolders()) {
            Method[] methods = holder.getDeclaredMethods();
            java.util.Arrays.sort(methods, java.util.Comparator.comparing(Method::getName));
            for (Method m : methods) {
                GameTest test = m.getAnnotation(GameTest.class);
                String name = holder.getSimpleName() + "." + m.getName();
                if (test == null || !Modifier.isStatic(m.getModifiers()) || !name.contains(filter)) continue;
                String error = run(server, level, m, test, new BlockPos(256 * ++index, 0, 0));
                if (error == null) {
                    passed++;
                    System.out.println("[PASS] " + name);
                } else {
                    failed++;
                    System.out.println("[FAIL] " + name + ": " + error);
                }
            }
        }
        System.out.println(passed + " passed, " + failed + " failed");
        System.exit(failed == 0 ? 0 : 1);
    }

    private static String run(MinecraftServer server, ServerLevel level, Method m, GameTest test, BlockPos origin) {
        level.setWeatherParameters(0, 0, false, false);
        GameTestHelper helper = new GameTestHelper(level, origin);
        String last = "Didn't succeed or fail within " + test.timeoutTicks() + " ticks";
        try {
            m.invoke(null, helper);
            for (int tick = 0; !helper.succeeded && tick < test.timeoutTicks(); tick++) {
                server.tickServer();
                for (Runnable check : helper.successChecks) {
                    try {
                        check.run();
                        helper.succeed();
                    } catch (GameTestAssertException e) {
                        last = e.getMessage();
                    }
                }
            }
            return helper.succeeded ? null : last;
        } catch (InvocationTargetException e) {
            return String.valueOf(e.getCause());
        } catch (Exception e) {
            return String.valueOf(e);
        } finally {
            for (ServerPlayer p : level.players()) p.discard();
            level.players().clear();
        }
    }

    private GameTestServer() {}
}
