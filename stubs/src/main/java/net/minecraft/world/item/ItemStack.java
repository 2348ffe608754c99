// Stand-in for the game's ItemStack (Minecraft 1.21.1): an item, a count, damage and data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public int getMaxStackSize() { return getItem().getMaxStackSize(); }

    public int getMaxDamage() { return getItem().getMaxDamage(); }
    public boolean isDamageableItem() { return getMaxDamage() > 0; }
    public int getDamageValue() { return damage; }
    /**
     * Clamps only at zero; the game also caps damage at the item's maximum.
     */
    public void setDamageValue(int damage) { this.damage = Math.max(0, damage); }

    /** Wears the stack; at its maximum damage it breaks (one item is used up). Creative players are spared. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Works on either side and skips Unbreaking and the broken-item callback, where the game
        // wears items only on the server.
        if (!isDamageableItem() || entity instanceof Player p && p.getAbilities().instabuild) return;
        setDamageValue(damage + amount);
        if (damage >= getMaxDamage()) {
            shrink(1);
            damage = 0;
        }
    }

    /**
     * Returns only what was set on this stack, with no fallback to the item's default components
     * as in the game.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public <T> void set(DataComponentType<? super T> type, T value) {
        if (value == null) components.remove(type);
        else components.put(type, value);
    }

    public ItemStack copy() {
        ItemStack c = new ItemStack(item, count);
        c.damage = damage;
        c.components.putAll(components);
        return c;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components) && a.damage == b.damage;
    }

    public InteractionResult useOn(UseOnContext ctx) { return getItem().useOn(ctx); }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
    public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }
    public void onUseTick(Level level, LivingEntity entity, int remaining) { getItem().onUseTick(level, entity, this, remaining); }
    public void releaseUsing(Level level, LivingEntity entity, int remaining) { getItem().releaseUsing(this, level, entity, remaining); }
    public ItemStack finishUsingItem(Level level, LivingEntity entity) { return getItem().finishUsingItem(this, level, entity); }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
