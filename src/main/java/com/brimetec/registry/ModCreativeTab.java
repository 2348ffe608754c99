/*
 * Registers one creative-mode tab under the "wildfire" namespace. The tab shows the extinguisher
 * as its icon, has a search bar, and lists twenty-five of the mod's items in a fixed order. Both
 * the tab and its contents are built from suppliers, so the item holders are read only when the
 * registry and the tab contents are built, not when the class loads. The tab exists only after
 * register has attached TABS to the mod event bus.
 */
package com.brimetec.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTab {
    private ModCreativeTab() {
    }

    /**
     * This collects the tab entry and adds it to the creative-mode-tab registry once it is
     * attached to a bus, so the tab's id becomes "wildfire:main".
     */
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "wildfire");

    /**
     * The builder supplier runs during registration. The title is a translation key, so its text
     * comes from the language files rather than from a literal string.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = TABS.register("main", () ->
            CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.wildfire"))
                    .icon(() -> new ItemStack(ModItems.EXTINGUISHER.get()))
                    .withSearchBar()
                    .displayItems((params, output) -> {
                        // The lambda runs each time the tab's contents are built, after items are
                        // registered, so calling get() on the holders here resolves them. The
                        // order of the accept calls is the display order: the three fire-fighting
                        // items first, then the burnt blocks, then the cracked blocks with
                        // concrete in sixteen colours.
                        output.accept(ModItems.EXTINGUISHER.get());
                        output.accept(ModItems.FIRE_HYDRANT.get());
                        output.accept(ModItems.FIRE_HOSE.get());
                        output.accept(ModItems.CHARRED_GRASS_BLOCK.get());
                        output.accept(ModItems.CHARRED_LOG.get());
                        output.accept(ModItems.ASH_BLOCK.get());
                        output.accept(ModItems.CRACKED_STONE.get());
                        output.accept(ModItems.CRACKED_BRICKS.get());
                        output.accept(ModItems.CRACKED_SANDSTONE.get());
                        output.accept(ModItems.CRACKED_WHITE_CONCRETE.get());
                        output.accept(ModItems.CRACKED_ORANGE_CONCRETE.get());
                        output.accept(ModItems.CRACKED_MAGENTA_CONCRETE.get());
                        output.accept(ModItems.CRACKED_LIGHT_BLUE_CONCRETE.get());
                        output.accept(ModItems.CRACKED_YELLOW_CONCRETE.get());
                        output.accept(ModItems.CRACKED_LIME_CONCRETE.get());
                        output.accept(ModItems.CRACKED_PINK_CONCRETE.get());
                        output.accept(ModItems.CRACKED_GRAY_CONCRETE.get());
                        output.accept(ModItems.CRACKED_LIGHT_GRAY_CONCRETE.get());
                        output.accept(ModItems.CRACKED_CYAN_CONCRETE.get());
                        output.accept(ModItems.CRACKED_PURPLE_CONCRETE.get());
                        output.accept(ModItems.CRACKED_BLUE_CONCRETE.get());
                        output.accept(ModItems.CRACKED_BROWN_CONCRETE.get());
                        output.accept(ModItems.CRACKED_GREEN_CONCRETE.get());
                        output.accept(ModItems.CRACKED_RED_CONCRETE.get());
                        output.accept(ModItems.CRACKED_BLACK_CONCRETE.get());
                    })
                    .build()
    );

    /**
     * Call this with the mod event bus during mod construction. If it is skipped, the supplier
     * never runs and the tab never appears.
     */
    public static void register(IEventBus modEventBus) {
        TABS.register(modEventBus);
    }
}
