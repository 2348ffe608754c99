// Stand-in for the game's DataComponents (Minecraft 1.21.1): the item stack components the mod reads.
package net.minecraft.core.component;

import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("minecraft:custom_data");
    public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>("minecraft:potion_contents");

    private DataComponents() {}
}
