// Stand-in for the game's CreativeModeTabs (Minecraft 1.21.1): the vanilla tabs the mod adds to, empty here.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> NATURAL_BLOCKS = register("natural_blocks");
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = register("functional_blocks");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = register("tools_and_utilities");

    private static ResourceKey<CreativeModeTab> register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        // Each tab gets only a title, with no icon or display items, unlike the game's tabs.
        BuiltInRegistries.CREATIVE_MODE_TAB.register(id,
                CreativeModeTab.builder().title(Component.translatable("itemGroup." + name)).build());
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, id);
    }

    private CreativeModeTabs() {}
}
