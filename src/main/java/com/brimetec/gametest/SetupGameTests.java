/*
 * Checks how the mod is set up: its common config file, the creative tabs that list its items, and
 * client-side rendering and particles. The config test saves the file on disk, deletes and reloads
 * it so defaults and comments get rewritten, then edits maxEmbers to 0 and checks that
 * EmberManager.spawn adds nothing; the finally block always puts the saved text back and reloads
 * it. tab resolves a creative tab by id and asserts that each given item is listed. The client
 * test starts a client, attaches a mock player, sends one particle of each mod type, and then
 * checks how each one moves after a few client ticks.
 */
package com.brimetec.gametest;

import com.brimetec.fire.EmberManager;
import com.brimetec.registry.ModBlocks;
import com.brimetec.registry.ModItems;
import com.brimetec.registry.ModParticles;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Tests de la mise en place du mod : configuration, onglets créatifs, client. */
@GameTestHolder("wildfire")
@PrefixGameTestTemplate(false)
public class SetupGameTests {

    /** Le fichier de config est écrit avec défauts et commentaires ; une valeur modifiée est appliquée. */
    @GameTest(template = "empty", timeoutTicks = 20)
    public static void config_written_and_edited(GameTestHelper helper) throws Exception {
        // Searches every loaded mod's configs by file name; orElseThrow fails the test if no
        // "wildfire-common.toml" is registered.
        ModConfig cfg = ModLoader.mods().stream().flatMap(m -> m.getConfigs().stream())
                .filter(c -> c.getFileName().equals("wildfire-common.toml")).findFirst().orElseThrow();
        Path dir = Path.of("config"), file = dir.resolve(cfg.getFileName());
        // The original text is read before any change, so the finally block can restore it even
        // when an assertion throws halfway.
        String saved = Files.readString(file);
        ServerLevel level = helper.getLevel();
        try {
            Files.delete(file);
            // Loading with the file gone is expected to write a fresh one, holding the default
            // values and their comments.
            cfg.load(dir);
            String text = Files.readString(file);
            helper.assertTrue(text.contains("#Nombre maximum de braises en vol par dimension.")
                    && text.contains("maxEmbers = 220"), "Defauts ou commentaires absents");
            Files.writeString(file, text.replace("maxEmbers = 220", "maxEmbers = 0"));
            cfg.load(dir);
            // Counting before spawning means embers that already exist don't matter; with a cap of
            // 0, spawning three must leave the count unchanged.
            int before = EmberManager.count(level);
            EmberManager.spawn(level, helper.absolutePos(new BlockPos(1, 1, 1)), 3);
            helper.assertTrue(EmberManager.count(level) == before, "maxEmbers = 0 ignore");
        } finally {
            Files.writeString(file, saved);
            // Reloading after the restore puts the original values back in force for the tests
            // that run after this one.
            cfg.load(dir);
        }
        helper.succeed();
    }

    /** L'onglet wildfire:main et les onglets vanilla listent les objets du mod. */
    @GameTest(template = "empty", timeoutTicks = 20)
    public static void creative_tabs(GameTestHelper helper) {
        tab(helper, "wildfire:main", ModItems.EXTINGUISHER.get(), ModItems.FIRE_HYDRANT.get(), ModItems.FIRE_HOSE.get(),
                ModItems.CHARRED_LOG.get(), ModItems.CRACKED_BLACK_CONCRETE.get());
        tab(helper, "natural_blocks", ModItems.CHARRED_GRASS_BLOCK.get(), ModItems.CRACKED_WHITE_CONCRETE.get());
        tab(helper, "functional_blocks", ModItems.FIRE_HYDRANT.get());
        tab(helper, "tools_and_utilities", ModItems.EXTINGUISHER.get(), ModItems.FIRE_HOSE.get());
        helper.succeed();
    }

    private static void tab(GameTestHelper h, String id, Item... items) {
        // An id with no namespace, such as "natural_blocks", parses into the minecraft namespace,
        // so the vanilla tabs resolve.
        List<ItemStack> shown = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse(id)).getDisplayItems();
        for (Item i : items) h.assertTrue(shown.stream().anyMatch(s -> s.is(i)), i + " absent de " + id);
    }

    /** Client : feu en rendu cutout, particules du mod créées ; la fumée monte, la cendre descend. */
    @GameTest(template = "empty", timeoutTicks = 20)
    public static void client_particles(GameTestHelper helper) throws Exception {
        Minecraft mc = Minecraft.start(Path.of("config"));
        helper.assertTrue(ItemBlockRenderTypes.getChunkRenderType(ModBlocks.WILDFIRE.get().defaultBlockState()) == RenderType.cutout(),
                "Feu hors couche cutout");
        ServerPlayer p = helper.makeMockServerPlayerInLevel();
        mc.attach(p);
        Vec3 at = p.position().add(0, 3, 0);
        List<SimpleParticleType> types = List.of(ModParticles.SMOKE_LIGHT.get(), ModParticles.SMOKE_DENSE.get(),
                ModParticles.SMOKE_BLACK.get(), ModParticles.EMBER.get(), ModParticles.ASH.get());
        // A count of 0 sends one particle per type, which matches the size() == 1 check after the
        // ticks.
        for (SimpleParticleType t : types) helper.getLevel().sendParticles(p, t, true, at.x, at.y, at.z, 0, 1, 0, 0, 1);
        // Five client ticks let the client handle the particle packets and move the particles
        // before their positions are read.
        for (int i = 0; i < 5; i++) mc.tick();
        for (SimpleParticleType t : types) helper.assertTrue(mc.particleEngine.particles(t).size() == 1, "Pas de particule " + t);
        // Index 1 is SMOKE_DENSE and index 4 is ASH; both started at at.y, so their final y shows
        // the direction they moved.
        helper.assertTrue(mc.particleEngine.particles(types.get(1)).get(0).getPos().y > at.y, "La fumee ne monte pas");
        helper.assertTrue(mc.particleEngine.particles(types.get(4)).get(0).getPos().y < at.y, "La cendre ne tombe pas");
        helper.succeed();
    }
}
