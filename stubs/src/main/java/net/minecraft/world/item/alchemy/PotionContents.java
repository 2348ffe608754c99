// Stand-in for the game's PotionContents (Minecraft 1.21.1): the potion a bottle holds.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Holds only the potion, without the game's custom colour and effects.
 */
public record PotionContents(Holder<Potion> potion) {
    public boolean is(Holder<Potion> other) { return potion == other; }

    public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }
}
