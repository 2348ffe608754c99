// Stand-in for the game's Items (Minecraft 1.21.1): the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    /**
     * Each item but the two throwable potions is a plain Item whose use does nothing, unlike the
     * game's flint and steel, potion, bottle and helmets.
     */
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", new Item(new Item.Properties().durability(64)));
    public static final Item POTION = register("potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item SPLASH_POTION = register("splash_potion", new ThrowablePotionItem(new Item.Properties().stacksTo(1)));
    public static final Item LINGERING_POTION = register("lingering_potion", new ThrowablePotionItem(new Item.Properties().stacksTo(1)));
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item CHAINMAIL_HELMET = register("chainmail_helmet", new Item(new Item.Properties().durability(165)));
    public static final Item IRON_HELMET = register("iron_helmet", new Item(new Item.Properties().durability(165)));
    public static final Item DIAMOND_HELMET = register("diamond_helmet", new Item(new Item.Properties().durability(363)));
    public static final Item NETHERITE_HELMET = register("netherite_helmet", new Item(new Item.Properties().durability(407)));
    public static final Item TURTLE_HELMET = register("turtle_helmet", new Item(new Item.Properties().durability(275)));

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
    }

    private Items() {}
}
