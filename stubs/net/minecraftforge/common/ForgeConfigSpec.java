// Stand-in for Forge 1.19.2's ForgeConfigSpec: a tree of config values built by Builder; each value holds its default until
// a config (a night-config TOML file) is loaded, which sets every value found at its dotted path, corrected into range.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraftforge.fml.config.ModConfig;
import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private ModConfig registeredAs;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /** Stand-in: every value of this spec, in define order. */
    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /** Stand-in: called by ModLoadingContext.registerConfig. */
    public void setRegistered(ModConfig config) {
        this.registeredAs = config;
    }

    /** Sets each value from the config entry at its path (corrected; a missing or invalid entry gives the default). */
    public void setConfig(UnmodifiableConfig config) {
        for (ConfigValue<?> v : values) {
            Object raw = config.get(v.getPath());
            v.load(raw);
        }
        loaded = true;
    }

    /** Stand-in: reads a TOML file through night-config into this spec; a missing file leaves the defaults. */
    public void load(Path file) throws IOException {
        if (!Files.exists(file)) {
            resetToDefaults();
            return;
        }
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            setConfig(TomlFormat.instance().createParser().parse(reader));
        }
    }

    /** Stand-in: every value back to its default, and the spec counts as loaded. */
    public void resetToDefaults() {
        for (ConfigValue<?> v : values) v.load(null);
        loaded = true;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** The comment is not kept: no file is written. */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(split(path));
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) {
                throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
            }
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> v : values) {
                if (v.getPath().equals(value.getPath())) {
                    throw new IllegalArgumentException("Config value " + value.getPath() + " defined twice");
                }
            }
            values.add(value);
            return value;
        }

        private List<String> pathOf(String name) {
            List<String> p = new ArrayList<>(currentPath);
            p.addAll(split(name));
            return p;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(pathOf(path), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(pathOf(path), defaultValue, min, max));
        }

        /** A list value; on load, elements the validator rejects are dropped, a non-list gives the default. */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                                                            Predicate<Object> elementValidator) {
            List<? extends T> def = List.copyOf(defaultValue);
            return add(new ConfigValue<List<? extends T>>(pathOf(path), () -> def, raw -> {
                if (!(raw instanceof List<?> list)) return null;
                List<T> kept = new ArrayList<>();
                for (Object o : list) {
                    @SuppressWarnings("unchecked") T t = (T) o;
                    if (elementValidator.test(o)) kept.add(t);
                }
                return kept;
            }));
        }

        public ForgeConfigSpec build() {
            // An unclosed push() is allowed, as in Forge: the path simply ends there.
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            values.clear();
            return spec;
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T o = consumer.apply(this);
            return Pair.of(o, this.build());
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }

    /** One config entry: the value loaded from the file, else its default; set() replaces it in memory. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        private final Function<Object, T> corrector;
        private T value;

        ConfigValue(List<String> path, Supplier<T> defaultSupplier, Function<Object, T> corrector) {
            this.path = List.copyOf(path);
            this.defaultSupplier = defaultSupplier;
            this.corrector = corrector;
        }

        public List<String> getPath() {
            return path;
        }

        /** The loaded or set value; the default until the config is loaded. */
        @Override
        public T get() {
            T v = value;
            return v != null ? v : defaultSupplier.get();
        }

        public void set(T value) {
            this.value = value;
        }

        void load(Object raw) {
            this.value = raw == null ? null : corrector.apply(raw);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, () -> defaultValue, raw -> {
                if (!(raw instanceof Integer || raw instanceof Long || raw instanceof Short || raw instanceof Byte)) return null;
                long v = ((Number) raw).longValue();
                return (int) Math.max(min, Math.min(max, v));
            });
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, () -> defaultValue, raw -> {
                if (!(raw instanceof Number n)) return null;
                return Math.max(min, Math.min(max, n.doubleValue()));
            });
        }
    }
}
