// Stand-in for the game's Item (Minecraft 1.21.1): an item type with its stack size, durability and use hooks.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    @Override public Item asItem() { return this; }
    public int getMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }

    /**
     * These use hooks ignore food and only pass or do nothing, while the game's Item starts
     * eating, animates and feeds for a stack with a food component.
     */
    public InteractionResult useOn(UseOnContext ctx) { return InteractionResult.PASS; }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remaining) {}
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int remaining) {}
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) { return stack; }
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {}
    /**
     * Always false here, while the game's Item glints when the stack is enchanted.
     */
    public boolean isFoil(ItemStack stack) { return false; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + (id == null ? "unregistered" : id.getNamespace() + "." + id.getPath());
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    /** What a tooltip is built in; the stand-in has no registries to hand over. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        public Properties stacksTo(int size) { maxStackSize = size; return this; }

        /** A damageable item never stacks. */
        public Properties durability(int damage) { maxDamage = damage; maxStackSize = 1; return this; }
    }
}
