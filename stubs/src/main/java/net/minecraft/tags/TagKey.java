// Stand-in for the game's TagKey (Minecraft 1.21.1): a named tag holding the stand-in values that belong to it.
package net.minecraft.tags;

import java.util.Collections;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private final ResourceLocation location;
    private final Set<T> members = Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    private TagKey(ResourceLocation location) { this.location = location; }

    public static <T> TagKey<T> create(String name) { return new TagKey<>(ResourceLocation.withDefaultNamespace(name)); }

    public ResourceLocation location() { return location; }
    public boolean contains(T value) { return members.contains(value); }
    public void add(T value) { members.add(value); }

    @Override public String toString() { return "TagKey[" + location + "]"; }
}
