/*
 * Adds the mod's items to three vanilla creative tabs when the game fills them. The charred, ash
 * and cracked blocks go to natural blocks, the hydrant goes to functional blocks, and the
 * extinguisher and hose go to tools. The class is a static-only listener picked up through its
 * subscriber annotation. Each get() reads an item holder from ModItems, whose registration
 * WildfireMod's constructor starts.
 */
package com.brimetec;

import com.brimetec.registry.ModItems;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

/**
 * Ajoute les nouveaux blocs et objets aux onglets existants.
 */
@EventBusSubscriber(modid = WildfireMod.MODID)
public final class ModCreativeTabs {

    /**
     * Called for each tab being built. The if/else chain matches the tab key so that each item
     * lands in exactly one tab, and any other tab gets nothing from here.
     */
    @SubscribeEvent
    public static void onBuildTabs(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.NATURAL_BLOCKS) {
            // Items are accepted in this order, which sets their order in the tab; the sixteen
            // cracked concrete entries follow the dye colour sequence from white to black.
            event.accept(ModItems.CHARRED_GRASS_BLOCK.get());
            event.accept(ModItems.CHARRED_LOG.get());
            event.accept(ModItems.ASH_BLOCK.get());
            event.accept(ModItems.CRACKED_STONE.get());
            event.accept(ModItems.CRACKED_BRICKS.get());
            event.accept(ModItems.CRACKED_SANDSTONE.get());
            event.accept(ModItems.CRACKED_WHITE_CONCRETE.get());
            event.accept(ModItems.CRACKED_ORANGE_CONCRETE.get());
            event.accept(ModItems.CRACKED_MAGENTA_CONCRETE.get());
            event.accept(ModItems.CRACKED_LIGHT_BLUE_CONCRETE.get());
            event.accept(ModItems.CRACKED_YELLOW_CONCRETE.get());
            event.accept(ModItems.CRACKED_LIME_CONCRETE.get());
            event.accept(ModItems.CRACKED_PINK_CONCRETE.get());
            event.accept(ModItems.CRACKED_GRAY_CONCRETE.get());
            event.accept(ModItems.CRACKED_LIGHT_GRAY_CONCRETE.get());
            event.accept(ModItems.CRACKED_CYAN_CONCRETE.get());
            event.accept(ModItems.CRACKED_PURPLE_CONCRETE.get());
            event.accept(ModItems.CRACKED_BLUE_CONCRETE.get());
            event.accept(ModItems.CRACKED_BROWN_CONCRETE.get());
            event.accept(ModItems.CRACKED_GREEN_CONCRETE.get());
            event.accept(ModItems.CRACKED_RED_CONCRETE.get());
            event.accept(ModItems.CRACKED_BLACK_CONCRETE.get());
        } else if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(ModItems.FIRE_HYDRANT.get());
        } else if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(ModItems.EXTINGUISHER.get());
            event.accept(ModItems.FIRE_HOSE.get());
        }
    }

    /**
     * A private constructor, since the class only carries the static listener.
     */
    private ModCreativeTabs() {}
}
