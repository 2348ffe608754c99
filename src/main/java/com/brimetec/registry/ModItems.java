/*
 * Declares the mod's items in a deferred item register under the "wildfire" namespace. Most
 * entries are plain block items, one for each of the burnt, cracked and hydrant blocks held in
 * ModBlocks. The rest are tool items built from their own classes, with a stack size and
 * durability set here. Every entry is a supplier, and it runs only when the item registry is
 * filled. This means ModBlocks' holders are read inside those suppliers, so the block register
 * must also be attached to the bus. ModCreativeTab reads these holders to fill its tab.
 */
package com.brimetec.registry;

import com.brimetec.item.CigaretteItem;
import com.brimetec.item.ExtinguisherItem;
import com.brimetec.item.FireHoseItem;
import com.brimetec.item.JerryCanItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    private ModItems() {
    }

    /**
     * Item ids become "wildfire:" plus the path string passed to each register call. Holders are
     * only usable after this register has been attached by register below.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "wildfire");

    /**
     * Each BlockItem gets default properties, so it stacks to 64 and places the block whose holder
     * it reads. The block holder is resolved inside the supplier, at item registration time.
     */
    public static final DeferredHolder<Item, BlockItem> CHARRED_GRASS_BLOCK = ITEMS.register("charred_grass_block",
            () -> new BlockItem(ModBlocks.CHARRED_GRASS_BLOCK.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CHARRED_LOG = ITEMS.register("charred_log",
            () -> new BlockItem(ModBlocks.CHARRED_LOG.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> ASH_BLOCK = ITEMS.register("ash_block",
            () -> new BlockItem(ModBlocks.ASH_BLOCK.get(), new Item.Properties()));

    /**
     * The three cracked building blocks come first, followed by sixteen cracked concrete items in
     * the same colour order that the creative tab uses.
     */
    public static final DeferredHolder<Item, BlockItem> CRACKED_STONE = ITEMS.register("cracked_stone",
            () -> new BlockItem(ModBlocks.CRACKED_STONE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CRACKED_BRICKS = ITEMS.register("cracked_bricks",
            () -> new BlockItem(ModBlocks.CRACKED_BRICKS.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CRACKED_SANDSTONE = ITEMS.register("cracked_sandstone",
            () -> new BlockItem(ModBlocks.CRACKED_SANDSTONE.get(), new Item.Properties()));

    /**
     * The first of the sixteen concrete colours. Adding a colour here also needs a matching accept
     * call in ModCreativeTab, or the item will exist but not show in the tab.
     */
    public static final DeferredHolder<Item, BlockItem> CRACKED_WHITE_CONCRETE = ITEMS.register("cracked_white_concrete",
            () -> new BlockItem(ModBlocks.CRACKED_WHITE_CONCRETE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CRACKED_ORANGE_CONCRETE = ITEMS.register("cracked_orange_concrete",
            () -> new BlockItem(ModBlocks.CRACKED_ORANGE_CONCRETE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CRACKED_MAGENTA_CONCRETE = ITEMS.register("cracked_magenta_concrete",
            () -> new BlockItem(ModBlocks.CRACKED_MAGENTA_CONCRETE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CRACKED_LIGHT_BLUE_CONCRETE = ITEMS.register("cracked_light_blue_concrete",
            () -> new BlockItem(ModBlocks.CRACKED_LIGHT_BLUE_CONCRETE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CRACKED_YELLOW_CONCRETE = ITEMS.register("cracked_yellow_concrete",
            () -> new BlockItem(ModBlocks.CRACKED_YELLOW_CONCRETE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CRACKED_LIME_CONCRETE = ITEMS.register("cracked_lime_concrete",
            () -> new BlockItem(ModBlocks.CRACKED_LIME_CONCRETE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CRACKED_PINK_CONCRETE = ITEMS.register("cracked_pink_concrete",
            () -> new BlockItem(ModBlocks.CRACKED_PINK_CONCRETE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CRACKED_GRAY_CONCRETE = ITEMS.register("cracked_gray_concrete",
            () -> new BlockItem(ModBlocks.CRACKED_GRAY_CONCRETE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CRACKED_LIGHT_GRAY_CONCRETE = ITEMS.register("cracked_light_gray_concrete",
            () -> new BlockItem(ModBlocks.CRACKED_LIGHT_GRAY_CONCRETE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CRACKED_CYAN_CONCRETE = ITEMS.register("cracked_cyan_concrete",
            () -> new BlockItem(ModBlocks.CRACKED_CYAN_CONCRETE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CRACKED_PURPLE_CONCRETE = ITEMS.register("cracked_purple_concrete",
            () -> new BlockItem(ModBlocks.CRACKED_PURPLE_CONCRETE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CRACKED_BLUE_CONCRETE = ITEMS.register("cracked_blue_concrete",
            () -> new BlockItem(ModBlocks.CRACKED_BLUE_CONCRETE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CRACKED_BROWN_CONCRETE = ITEMS.register("cracked_brown_concrete",
            () -> new BlockItem(ModBlocks.CRACKED_BROWN_CONCRETE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CRACKED_GREEN_CONCRETE = ITEMS.register("cracked_green_concrete",
            () -> new BlockItem(ModBlocks.CRACKED_GREEN_CONCRETE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CRACKED_RED_CONCRETE = ITEMS.register("cracked_red_concrete",
            () -> new BlockItem(ModBlocks.CRACKED_RED_CONCRETE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> CRACKED_BLACK_CONCRETE = ITEMS.register("cracked_black_concrete",
            () -> new BlockItem(ModBlocks.CRACKED_BLACK_CONCRETE.get(), new Item.Properties()));

    /**
     * The extinguisher has 320 points of durability and stacks to one, since an item with damage
     * values cannot usefully stack with others.
     */
    public static final DeferredHolder<Item, ExtinguisherItem> EXTINGUISHER = ITEMS.register("extinguisher",
            () -> new ExtinguisherItem(new Item.Properties().stacksTo(1).durability(320)));

    /**
     * The hydrant item is a plain block item, unlike the other fire-fighting items, so using it
     * places ModBlocks.FIRE_HYDRANT.
     */
    public static final DeferredHolder<Item, BlockItem> FIRE_HYDRANT = ITEMS.register("fire_hydrant",
            () -> new BlockItem(ModBlocks.FIRE_HYDRANT.get(), new Item.Properties()));

    /**
     * The hose stacks to one but has no durability set, so it carries no damage value.
     */
    public static final DeferredHolder<Item, FireHoseItem> FIRE_HOSE = ITEMS.register("fire_hose",
            () -> new FireHoseItem(new Item.Properties().stacksTo(1)));

    /**
     * 64 points: each pour costs one and the last is never used, so a full can gives 63 pours.
     * Like the items below, it is in no creative tab.
     */
    public static final DeferredHolder<Item, JerryCanItem> JERRY_CAN = ITEMS.register("jerry_can",
            () -> new JerryCanItem(new Item.Properties().stacksTo(1).durability(64)));

    /**
     * Ten points: one per puff, or one per smoulder in the inventory, before it is used up.
     */
    public static final DeferredHolder<Item, CigaretteItem> CIGARETTE = ITEMS.register("cigarette",
            () -> new CigaretteItem(new Item.Properties().stacksTo(1).durability(10)));

    /**
     * Must be called with the mod event bus during mod construction. Before that, every holder
     * above is unbound and cannot be resolved.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
