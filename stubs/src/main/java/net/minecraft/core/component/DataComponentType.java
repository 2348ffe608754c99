// Stand-in for the game's DataComponentType (Minecraft 1.21.1): the key of a typed value carried by an item stack.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
