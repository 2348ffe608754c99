// Stand-in for NeoForge's ModConfigSpec: the typed, commented, range-checked keys of one config file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Replaces every missing or mistyped value of config by its default, clamps an out-of-range one
     * to the nearest bound and sets each key's comment. Returns how many values were replaced.
     */
    public int correct(CommentedConfig config) {
        int corrected = 0;
        for (ConfigValue<?> value : values) {
            Object read = value.read(config);
            if (read != null && !read.equals(value.typed(config))) {
                config.set(value.path, read);
                corrected++;
            } else if (read == null) {
                for (int i = 1; i < value.path.size(); i++) {
                    // A plain value where a section belongs (wind = 5) is dropped so the section can be rebuilt.
                    List<String> section = value.path.subList(0, i);
                    if (!(config.get(section) instanceof UnmodifiableConfig)) config.remove(section);
                }
                config.set(value.path, value.defaultValue);
                corrected++;
            }
            if (value.comment != null) config.setComment(value.path, value.comment);
        }
        return corrected;
    }

    /** Caches each value from config, which must already be correct. */
    public void acceptConfig(UnmodifiableConfig config) {
        values.forEach(value -> value.load(config));
    }

    /** One key: its section path, default, optional range and comment, and the value last loaded. */
    public static class ConfigValue<T extends Comparable<? super T>> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final T min;
        private final T max;
        private final String comment;
        private T value;

        ConfigValue(List<String> path, T defaultValue, T min, T max, String[] comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            List<String> lines = Stream.concat(Stream.of(comment),
                    min == null ? Stream.empty() : Stream.of("Range: " + min + " ~ " + max)).toList();
            this.comment = lines.isEmpty() ? null : String.join("\n", lines);
        }

        /** The loaded value; throws until the config file has been loaded. */
        @Override
        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        private void load(UnmodifiableConfig config) {
            value = read(config);
            if (value == null) throw new IllegalArgumentException("Config value " + String.join(".", path) + " is invalid");
        }

        /** The value of config at this path, or null when missing or of the wrong type. */
        private T typed(UnmodifiableConfig config) {
            Object raw = config.get(path);
            // TOML reads a whole number as an integer, which a double key accepts.
            if (raw instanceof Number number && defaultValue instanceof Double) raw = number.doubleValue();
            if (!defaultValue.getClass().isInstance(raw)) return null;
            @SuppressWarnings("unchecked") T read = (T) raw;
            return read;
        }

        /** The value of config at this path clamped into range, or null when missing or of the wrong type. */
        private T read(UnmodifiableConfig config) {
            T read = typed(config);
            if (read == null || min == null) return read;
            return read.compareTo(min) < 0 ? min : read.compareTo(max) > 0 ? max : read;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String[] comment) {
            super(path, defaultValue, null, null, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max, String[] comment) {
            super(path, defaultValue, min, max, comment);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max, String[] comment) {
            super(path, defaultValue, min, max, comment);
        }
    }

    /** Collects keys in order; push/pop open and close a section, comment() applies to the next key. */
    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = {};

        public Builder comment(String... comment) {
            this.comment = comment;
            return this;
        }

        /** Opens a section; a dotted name opens nested sections. */
        public Builder push(String path) {
            section.addAll(List.of(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), defaultValue, comment));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path(path), defaultValue, min, max, comment));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(path), defaultValue, min, max, comment));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }

        private List<String> path(String key) {
            List<String> path = new ArrayList<>(section);
            path.addAll(List.of(key.split("\\.")));
            return List.copyOf(path);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = new String[0];
            return value;
        }
    }
}
