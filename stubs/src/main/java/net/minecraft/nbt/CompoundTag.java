// Stand-in for the game's CompoundTag (Minecraft 1.21.1): named values, copied on read like the game's tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }
    public void putLong(String key, long v) { values.put(key, v); }
    public void putInt(String key, int v) { values.put(key, v); }
    public void putString(String key, String v) { values.put(key, v); }
    public long getLong(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }
    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public void remove(String key) { values.remove(key); }
    public boolean isEmpty() { return values.isEmpty(); }

    public CompoundTag copy() {
        CompoundTag t = new CompoundTag();
        t.values.putAll(values);
        return t;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    /**
     * Prints the map in Java form, such as {a=1} after putLong("a", 1), unlike the game, which
     * writes SNBT with type suffixes, such as {a:1L}.
     */
    @Override public String toString() { return values.toString(); }
}
