// Stand-in for the game's Player (Minecraft 1.21.1): inventory, abilities from the game mode, statistics and food
// exhaustion. Messages go nowhere here; ServerPlayer sends them to its connection.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final Map<Stats.Stat<?>, Integer> stats = new HashMap<>();
    private GameType gameType;
    private float exhaustion;

    public Player(Level level, BlockPos pos, float yRot, GameType gameType) {
        super(EntityType.PLAYER, level);
        setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        setYRot(yRot);
        setGameMode(gameType);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public GameType gameMode() { return gameType; }
    public boolean isCreative() { return gameType == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameType == GameType.SPECTATOR; }

    public void setGameMode(GameType type) {
        gameType = type;
        abilities.instabuild = type == GameType.CREATIVE;
        abilities.invulnerable = type == GameType.CREATIVE || type == GameType.SPECTATOR;
    }

    @Override public boolean hurt(DamageSource source, float amount) { return !abilities.invulnerable && super.hurt(source, amount); }

    public void displayClientMessage(Component message, boolean overlay) {}

    /**
     * This stub counts stats on any Player; in the game, the base Player ignores stats and only
     * ServerPlayer records them.
     */
    public void awardStat(Stats.Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public int getStat(Stats.Stat<?> stat) { return stats.getOrDefault(stat, 0); }

    public void causeFoodExhaustion(float amount) { if (!abilities.invulnerable) exhaustion += amount; }
    public float getExhaustion() { return exhaustion; }

    /**
     * The randomly flag is ignored, and the item gets no throw motion or pickup delay, unlike the
     * game, which flings it forward or in a random direction.
     */
    public ItemEntity drop(ItemStack stack, boolean randomly) {
        if (stack.isEmpty()) return null;
        ItemEntity e = new ItemEntity(level, getX(), getEyeY() - 0.3, getZ(), stack);
        level.addFreshEntity(e);
        return e;
    }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.ordinal() - 2);
        };
    }

    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.ordinal() - 2, stack);
        }
    }
}
