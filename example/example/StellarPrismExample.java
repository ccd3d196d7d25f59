// The host's part for stellarprism: what Forge and the game would do to load the mod, on the stand-ins.
package example;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.BrataZa.stellarprism.StellarPrism;
import com.github.manasmods.tensura.event.TensuraStandInListeners;
import com.github.manasmods.tensura.registry.TensuraStandInRegistries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;

/**
 * Loads the mod once per JVM (buses, the @Mod class, its @Mod.EventBusSubscriber classes, every RegisterEvent,
 * the COMMON config, the setup events), then makes a server level with one player. Tests call {@link #load(Path)}.
 */
public final class StellarPrismExample {
    public static final String MODID = "stellarprism";
    private static final String MOD_PACKAGE = "com.BrataZa.stellarprism";

    /** The registries printed, by label, in order. */
    public static final Map<String, ResourceLocation> REPORTED_REGISTRIES = new LinkedHashMap<>();
    static {
        REPORTED_REGISTRIES.put("skills", new ResourceLocation("manascore", "skills"));
        REPORTED_REGISTRIES.put("races", new ResourceLocation("tensura", "races"));
        REPORTED_REGISTRIES.put("mob effects", new ResourceLocation("minecraft", "mob_effect"));
        REPORTED_REGISTRIES.put("items", new ResourceLocation("minecraft", "item"));
        REPORTED_REGISTRIES.put("blocks", new ResourceLocation("minecraft", "block"));
        REPORTED_REGISTRIES.put("entities", new ResourceLocation("minecraft", "entity_type"));
        REPORTED_REGISTRIES.put("enchantments", new ResourceLocation("minecraft", "enchantment"));
        REPORTED_REGISTRIES.put("sounds", new ResourceLocation("minecraft", "sound_event"));
        REPORTED_REGISTRIES.put("particles", new ResourceLocation("minecraft", "particle_type"));
        REPORTED_REGISTRIES.put("menus", new ResourceLocation("minecraft", "menu"));
    }

    /** What one load gives: the two buses, a fresh server level and the player "Dev" in it. */
    public record Loaded(IEventBus modBus, IEventBus forgeBus, ServerLevel level, ServerPlayer player) { }

    private static IEventBus modBus;
    private static boolean modLoaded;
    private static RuntimeException loadFailure;
    private static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();

    private StellarPrismExample() {
    }

    /** Loads the mod if this JVM has not yet (configs from {@code gameDir}/config), then returns a fresh level and player. */
    public static synchronized Loaded load(Path gameDir) {
        loadModOnce(gameDir);
        return newWorld();
    }

    /** Same as {@code load(Path.of("."))}. */
    public static Loaded load() {
        return load(Paths.get("."));
    }

    /** A new server level with one new ServerPlayer "Dev" added; the mod must be loaded. */
    public static synchronized Loaded newWorld() {
        if (!modLoaded) throw new IllegalStateException("The mod is not loaded; call load(gameDir) first");
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level, "Dev");
        level.m_7967_(player); // addFreshEntity
        return new Loaded(modBus, MinecraftForge.EVENT_BUS, level, player);
    }

    /** The @Mod.EventBusSubscriber classes registered on a bus, in registration order. */
    public static synchronized List<Class<?>> subscribers() {
        return List.copyOf(SUBSCRIBERS);
    }

    private static void loadModOnce(Path gameDir) {
        if (modLoaded) return;
        if (loadFailure != null) throw new IllegalStateException("Loading the mod failed earlier in this JVM", loadFailure);
        try {
            loadMod(gameDir);
            modLoaded = true;
        } catch (RuntimeException | Error e) {
            loadFailure = e instanceof RuntimeException r ? r : new RuntimeException(e);
            throw e;
        }
    }

    private static void loadMod(Path gameDir) {
        ModLoadingContext context = ModLoadingContext.get();
        modBus = new EventBus("mod");
        FMLJavaModLoadingContext.get().setModEventBus(modBus);

        // Tensura (a dependency) first: its own listeners on the game bus, its content on the mod bus.
        context.setActiveNamespace("tensura");
        TensuraStandInListeners.register(MinecraftForge.EVENT_BUS);
        TensuraStandInRegistries.register(modBus); // the host mods' own DeferredRegisters (effects, items, races...)

        // The mod: construct the @Mod class, then subscribe its annotated classes.
        context.setActiveNamespace(MODID);
        new StellarPrism();
        registerSubscribers();

        // Registration: one RegisterEvent per registry: the vanilla ones in vanilla order (attributes first, then
        // mob effects, blocks, ..., items, ...), then Forge's and the mods' own (skills, races). A registry made
        // while posting gets its event in a later round.
        postRegisterEvents();

        // Configs are loaded before the setup events, as Forge does.
        loadConfigs(gameDir);

        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterParticleProvidersEvent());
        context.setActiveNamespace("minecraft");
    }

    private static void registerSubscribers() {
        for (String name : modClassNames()) {
            Class<?> cls;
            try {
                cls = Class.forName(name, false, StellarPrismExample.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                System.err.println("[example] cannot load " + name + ": " + e);
                continue;
            }
            Mod.EventBusSubscriber ann = cls.getAnnotation(Mod.EventBusSubscriber.class);
            if (ann == null) continue;
            if (!ann.modid().isEmpty() && !ann.modid().equals(MODID)) continue;
            if (!List.of(ann.value()).contains(FMLEnvironment.dist)) continue;
            IEventBus bus = ann.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS;
            bus.register(cls);
            SUBSCRIBERS.add(cls);
        }
    }

    private static void postRegisterEvents() {
        Object touch = ForgeRegistries.BLOCKS; // the vanilla registries exist before the first round
        Set<ResourceLocation> posted = new HashSet<>();
        while (true) {
            List<ForgeRegistry<?>> pending = new ArrayList<>();
            for (ForgeRegistry<?> r : RegistryManager.all()) {
                if (!posted.contains(r.getRegistryName())) pending.add(r);
            }
            if (pending.isEmpty()) break;
            pending.sort((a, b) -> compareRegistries(a.getRegistryName(), b.getRegistryName()));
            for (ForgeRegistry<?> r : pending) {
                posted.add(r.getRegistryName());
                RegistryManager.markPosted(r.getRegistryKey());
                modBus.post(new RegisterEvent(r.getRegistryKey()));
            }
        }
    }

    /**
     * Vanilla 1.19.2 registry order (mob effects before blocks and items), except that attributes come first: effect
     * constructors (the mod's and the hosts') read attribute RegistryObjects, and item suppliers read effects.
     */
    private static final List<String> VANILLA_ORDER = List.of("attribute", "game_event", "sound_event", "fluid", "mob_effect", "block",
            "enchantment", "entity_type", "item", "potion", "particle_type", "block_entity_type", "painting_variant",
            "custom_stat", "chunk_status", "rule_test", "pos_rule_test", "menu", "recipe_type", "recipe_serializer");

    /** Vanilla registries in vanilla order, then the others (Forge's and mods') by namespace, then path. */
    private static int compareRegistries(ResourceLocation a, ResourceLocation b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra < Integer.MAX_VALUE) return 0;
        int byNamespace = a.m_135827_().compareTo(b.m_135827_());
        return byNamespace != 0 ? byNamespace : a.m_135815_().compareTo(b.m_135815_());
    }

    private static int rank(ResourceLocation registryName) {
        if (!registryName.m_135827_().equals("minecraft")) return Integer.MAX_VALUE;
        int i = VANILLA_ORDER.indexOf(registryName.m_135815_());
        return i >= 0 ? i : VANILLA_ORDER.size();
    }

    /**
     * Loads each registered COMMON and CLIENT config from {@code gameDir}/config/&lt;file name&gt; (for stellarprism:
     * config/stellarprism-common.toml) through night-config when the file exists; otherwise the values keep their
     * defaults. Tests may call it again with another directory.
     */
    public static synchronized void loadConfigs(Path gameDir) {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (config.getType() == ModConfig.Type.SERVER) continue;
            Path file = gameDir.resolve("config").resolve(config.getFileName());
            try {
                config.getSpec().load(file);
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read config " + file, e);
            }
        }
    }

    /** How many entries of namespace stellarprism the registry holds (0 when the registry does not exist). */
    public static int registeredCount(ResourceLocation registryName) {
        ForgeRegistry<?> registry = RegistryManager.get(registryName);
        if (registry == null) return 0;
        int n = 0;
        for (ResourceLocation id : registry.getKeys()) {
            if (id.m_135827_().equals(MODID)) n++;
        }
        return n;
    }

    /** The names of the mod's classes on the class path (a directory or a jar). */
    private static Set<String> modClassNames() {
        Set<String> names = new TreeSet<>();
        String dir = MOD_PACKAGE.replace('.', '/');
        try {
            Enumeration<URL> urls = StellarPrismExample.class.getClassLoader().getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path root = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(root)) {
                        files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                            String rel = root.relativize(p).toString().replace('\\', '/');
                            names.add(MOD_PACKAGE + "." + rel.substring(0, rel.length() - 6).replace('/', '.'));
                        });
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            String entry = e.nextElement().getName();
                            if (entry.startsWith(dir + "/") && entry.endsWith(".class")) {
                                names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        names.removeIf(n -> n.endsWith("package-info") || n.endsWith("module-info"));
        return names;
    }

    public static void main(String[] args) {
        Path gameDir = Paths.get(args.length > 0 ? args[0] : ".");
        Loaded loaded = load(gameDir);
        System.out.println("Loaded " + MODID + " (" + subscribers().size() + " event subscriber classes, dist "
                + (FMLEnvironment.dist == Dist.CLIENT ? "client" : "server") + ")");
        for (Map.Entry<String, ResourceLocation> e : REPORTED_REGISTRIES.entrySet()) {
            System.out.println("  " + e.getKey() + ": " + registeredCount(e.getValue()));
        }
        ServerPlayer p = loaded.player();
        System.out.println("Player " + p.m_7755_().getString() + " (" + p.m_20148_() + ") in " // getName, getUUID
                + loaded.level().getClass().getSimpleName() + " at " + p.m_20185_() + ", " + p.m_20186_() + ", "
                + p.m_20189_() + ", health " + p.m_21223_() + "/" + p.m_21233_()); // getX/Y/Z, getHealth, getMaxHealth
    }
}
