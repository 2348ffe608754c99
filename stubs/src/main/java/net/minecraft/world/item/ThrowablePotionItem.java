// Stand-in for the game's ThrowablePotionItem (Minecraft 1.21.1): a splash or lingering potion; right-clicked, it is
// thrown from the player's eyes along the look direction as a ThrownPotion carrying one potion of the stack.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ThrowablePotionItem extends Item {
    public ThrowablePotionItem(Properties properties) { super(properties); }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide) {
            Vec3 eyes = player.getEyePosition();
            ThrownPotion potion = new ThrownPotion(level, eyes.x, eyes.y, eyes.z);
            ItemStack one = stack.copy();
            one.setCount(1);
            potion.setItem(one);
            potion.setDeltaMovement(player.getLookAngle().scale(0.5));
            level.addFreshEntity(potion);
        }
        if (!player.getAbilities().instabuild) stack.shrink(1);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
