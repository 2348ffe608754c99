// Stand-in for NeoForge's mod loader (FML): reads each META-INF/neoforge.mods.toml on the class path, constructs the
// @Mod class with its bus and container, registers the @EventBusSubscriber classes of the running side, loads the
// registered configs, fires the registry, payload and creative tab events, and loads the en_us texts.
package net.neoforged.fml;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.json.JsonParser;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static final List<Class<?>> GAME_TEST_HOLDERS = new ArrayList<>();
    private static final List<Class<?>> CLIENT_SUBSCRIBERS = new ArrayList<>();
    private static IEventBus modBus;

    /** Loads every mod once; the configs live in configDir. */
    public static synchronized IEventBus load(Dist dist, Path configDir) throws Exception {
        if (modBus != null) return modBus;
        // The vanilla content registers itself first, as the game's bootstrap does.
        List.of(Blocks.AIR, Items.AIR, ParticleTypes.FLAME, CreativeModeTabs.NATURAL_BLOCKS);
        // One bus is shared by every mod in this stub, whereas FML gives each mod container its
        // own mod event bus.
        modBus = BusBuilder.builder().classChecker(type -> {
            if (!IModBusEvent.class.isAssignableFrom(type)) throw new IllegalArgumentException(type + " is not a mod bus event");
        }).build();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            List<Config> mods = new TomlParser().parse(url).get("mods");
            // Only the first [[mods]] entry of each descriptor is read, whereas FML loads every
            // mod a neoforge.mods.toml lists.
            String modId = mods.get(0).get("modId");
            ModContainer container = new ModContainer(modId);
            List<Class<?>> classes = scan(url, loader);
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    // Only a public constructor taking exactly (IEventBus, ModContainer) is used
                    // here, whereas FML also accepts other combinations of these types and Dist,
                    // including none.
                    c.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                }
            }
            for (Class<?> c : classes) {
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                List<Dist> sides = sub == null ? List.of() : Arrays.asList(sub.value());
                if (sides.contains(dist)) subscribe(c);
                else if (sides.contains(Dist.CLIENT)) CLIENT_SUBSCRIBERS.add(c);
                if (c.isAnnotationPresent(GameTestHolder.class)) GAME_TEST_HOLDERS.add(c);
            }
            MODS.add(container);
        }
        // Every config type is loaded at once from one folder here, whereas FML loads SERVER
        // configs per world when a server starts.
        for (ModContainer mod : MODS) for (ModConfig config : mod.getConfigs()) config.load(configDir);
        for (Registry<?> registry : BuiltInRegistries.ORDER) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterPayloadHandlersEvent());
        for (Map.Entry<ResourceLocation, CreativeModeTab> e : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet()) {
            List<ItemStack> items = e.getValue().generateItems();
            modBus.post(new BuildCreativeModeTabContentsEvent(
                    ResourceKey.create(Registries.CREATIVE_MODE_TAB, e.getKey()), items));
            e.getValue().setDisplayItems(items);
        }
        Map<String, String> texts = new HashMap<>();
        for (ModContainer mod : MODS) {
            URL lang = loader.getResource("assets/" + mod.getModId() + "/lang/en_us.json");
            if (lang == null) continue;
            try (Reader r = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
                flatten("", new JsonParser().parse(r), texts);
            }
        }
        Language.inject(new Language(texts));
        return modBus;
    }

    /** Registers the Dist.CLIENT subscribers a server-side load left out; nothing when already done. */
    public static synchronized void loadClient() {
        CLIENT_SUBSCRIBERS.forEach(ModLoader::subscribe);
        CLIENT_SUBSCRIBERS.clear();
    }

    public static IEventBus modBus() { return modBus; }
    public static List<ModContainer> mods() { return MODS; }
    public static List<Class<?>> gameTestHolders() { return GAME_TEST_HOLDERS; }

    /** Each static @SubscribeEvent method goes on the bus its event belongs to. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> c) {
        for (Method m : c.getDeclaredMethods()) {
            SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
            // Methods that are not static or do not take exactly one parameter are skipped
            // silently here, whereas the NeoForge bus rejects such a method with an exception.
            if (ann == null || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1) continue;
            Class<Event> type = (Class<Event>) m.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            m.setAccessible(true);
            bus.addListener(ann.priority(), ann.receiveCanceled(), type, event -> {
                try {
                    m.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    if (cause instanceof RuntimeException re) throw re;
                    throw new IllegalStateException(cause);
                }
            });
        }
    }

    /** The classes beside a mod's descriptor, in a folder or a jar; none is initialised. */
    private static List<Class<?>> scan(URL descriptor, ClassLoader loader) throws Exception {
        List<String> names = new ArrayList<>();
        if (descriptor.getProtocol().equals("jar")) {
            try (var jar = ((JarURLConnection) descriptor.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = new File(descriptor.toURI()).toPath().getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        Collections.sort(names);
        for (String n : names) {
            if (n.endsWith("module-info.class")) continue;
            classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, loader));
        }
        return classes;
    }

    private static void flatten(String prefix, Config config, Map<String, String> out) {
        for (Map.Entry<String, Object> e : config.valueMap().entrySet()) {
            String key = prefix + e.getKey();
            if (e.getValue() instanceof Config sub) flatten(key + ".", sub, out);
            else out.put(key, String.valueOf(e.getValue()));
        }
    }

    private ModLoader() {}
}
