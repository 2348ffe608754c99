// Stand-in for the game's ResourceKey (Minecraft 1.21.1): a registry name plus an id, interned so keys compare by identity.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registry.location + "/" + location,
                k -> new ResourceKey<>(registry.location, location));
    }

    /**
     * Takes a path in the minecraft namespace, where the game's method takes a ResourceLocation.
     */
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<Registry<T>> createRegistryKey(String name) {
        ResourceLocation root = ResourceLocation.withDefaultNamespace("root");
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return (ResourceKey<Registry<T>>) VALUES.computeIfAbsent(root + "/" + id, k -> new ResourceKey<>(root, id));
    }

    public ResourceLocation location() { return location; }

    @Override public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
