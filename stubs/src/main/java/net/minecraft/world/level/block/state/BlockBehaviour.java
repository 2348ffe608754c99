// Stand-in for the game's BlockBehaviour (Minecraft 1.21.1): the overridable behaviour of a block, reached through BlockState.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected abstract MapCodec<? extends Block> codec();

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return Shapes.block();
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Passes the caller's context on to getShape; the game asks the state for its shape, which
        // uses an empty context.
        return properties.hasCollision ? getShape(state, level, pos, ctx) : Shapes.empty();
    }

    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level,
                                     BlockPos pos, BlockPos neighbourPos) {
        return state;
    }

    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) {}

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {}

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {}

    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    protected boolean isRandomlyTicking(BlockState state) { return properties.isRandomlyTicking; }

    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {}

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean isRandomlyTicking;
        boolean replaceable;
        boolean isAir;
        boolean canOcclude = true;
        float destroyTime;
        float explosionResistance;
        ToIntFunction<BlockState> lightEmission = s -> 0;

        public static Properties of() { return new Properties(); }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties src = block.properties, p = new Properties();
            p.hasCollision = src.hasCollision;
            p.isRandomlyTicking = src.isRandomlyTicking;
            p.replaceable = src.replaceable;
            p.isAir = src.isAir;
            p.canOcclude = src.canOcclude;
            p.destroyTime = src.destroyTime;
            p.explosionResistance = src.explosionResistance;
            p.lightEmission = src.lightEmission;
            return p;
        }

        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties randomTicks() { isRandomlyTicking = true; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties air() { isAir = true; return this; }
        public Properties instabreak() { return strength(0.0F); }
        public Properties strength(float both) { return strength(both, both); }
        public Properties strength(float destroy, float resistance) {
            destroyTime = destroy;
            explosionResistance = Math.max(0.0F, resistance);
            return this;
        }
        public Properties lightLevel(ToIntFunction<BlockState> emission) { lightEmission = emission; return this; }
    }
}
