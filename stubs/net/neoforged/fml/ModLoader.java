// Stand-in for NeoForge's mod loader: finds the mods through META-INF/neoforge.mods.toml and loads them.
package net.neoforged.fml;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    /**
     * Reads modId values with a pattern rather than parsing the TOML, so any text matching it
     * counts, comments included.
     */
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static boolean loaded;

    public static synchronized void load(Dist dist) {
        if (loaded) throw new IllegalStateException("ModLoader.load runs once per JVM");
        loaded = true;
        // The event bus logs through log4j-api, and the stand-in brings no log4j implementation.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        FMLEnvironment.dist = dist;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            for (URL toml : Collections.list(loader.getResources(MODS_TOML))) {
                Path codeSource = Path.of(toml.toURI()).getParent().getParent();
                Matcher modIds = MOD_ID.matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
                while (modIds.find()) loadMod(modIds.group(1), classesIn(codeSource, loader), dist, loader);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Loading the mods failed", e);
        }
    }

    private static void loadMod(String modId, List<Class<?>> classes, Dist dist, ClassLoader loader) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
        // Needs a constructor taking only the mod bus, while NeoForge also accepts constructors
        // with ModContainer or Dist parameters.
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            if (subscriber == null || !subscriber.modid().equals(modId) || !Arrays.asList(subscriber.value()).contains(dist)) continue;
            (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
        }
        try (InputStream lang = loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (lang != null) Language.loadFrom(lang);
        }
        // Posts only these registration events, once per registry, and none of the setup events,
        // such as FMLCommonSetupEvent, that NeoForge posts during loading.
        for (Registry<?> registry : BuiltInRegistries.ALL) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new RegisterKeyMappingsEvent());
            modBus.post(new RegisterMenuScreensEvent());
        }
    }

    private static List<Class<?>> classesIn(Path root, ClassLoader loader) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        return classes;
    }
}
