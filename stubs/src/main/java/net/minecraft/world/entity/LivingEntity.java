// Stand-in for the game's LivingEntity (Minecraft 1.21.1): health, effects that count down, equipment, and the item
// in use, whose onUseTick runs each tick with the remaining count.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20.0F;
    public float yHeadRot, yBodyRot;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public float getHealth() { return health; }
    public boolean isDeadOrDying() { return health <= 0; }

    @Override public boolean hurt(DamageSource source, float amount) {
        if (isDeadOrDying()) return false;
        // This stub has no armour, resistance or hurt cooldown, so the full amount comes off at
        // once, unlike the game.
        health = Math.max(0, health - amount);
        return true;
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any existing instance of the same effect outright; the game instead merges,
        // keeping the stronger or longer one, and can refuse the effect.
        effects.put(effect.getEffect(), effect);
        return true;
    }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect) != null; }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usedHand = hand;
    }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public InteractionHand getUsedItemHand() { return usedHand; }
    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }

    @Override public void tick() {
        super.tick();
        if (isUsingItem()) {
            if (getItemInHand(usedHand) != useItem) stopUsingItem();
            else {
                useItem.onUseTick(level, this, useItemRemaining);
                if (--useItemRemaining == 0 && !level.isClientSide) {
                    setItemInHand(usedHand, useItem.finishUsingItem(level, this));
                    stopUsingItem();
                }
            }
        }
        effects.values().removeIf(e -> !e.tick());
    }
}
