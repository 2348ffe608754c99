/*
 * Defines a waterloggable hydrant block that faces whoever placed it and carries a connected flag.
 * The flag changes only through the public static setConnected, which rewrites the state at a
 * position and plays a trapdoor sound. That flag then decides the status message shown on an
 * empty-hand click and whether the client draws dripping water. Clicking with the fire hose item
 * skips the status message, so the hose item's own use runs instead.
 */
package com.brimetec.block;

import com.mojang.serialization.MapCodec;
import com.brimetec.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FireHydrantBlock extends HorizontalDirectionalBlock implements SimpleWaterloggedBlock {
    /**
     * Built through simpleCodec, so decoding needs nothing beyond block properties, matching the
     * single-argument constructor.
     */
    public static final MapCodec<FireHydrantBlock> CODEC = simpleCodec(FireHydrantBlock::new);
    /**
     * Set only by setConnected; placement always leaves it false through the default state.
     */
    public static final BooleanProperty CONNECTED = BooleanProperty.create("connected");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * Measured in sixteenths of a block: a 6/16-wide body up to 14/16 height, a 2/16-tall
     * 8/16-wide base, and a 4/16-wide cap reaching the top. All three boxes are centred, so one
     * shape serves every facing.
     */
    private static final VoxelShape SHAPE = Shapes.or(
            Shapes.box(0.3125, 0.0, 0.3125, 0.6875, 0.875, 0.6875),
            Shapes.box(0.25, 0.0, 0.25, 0.75, 0.125, 0.75),
            Shapes.box(0.375, 0.875, 0.375, 0.625, 1.0, 0.625));

    public FireHydrantBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Every property added in createBlockStateDefinition needs a value here, or the default
        // state would be incomplete.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(CONNECTED, false)
                .setValue(WATERLOGGED, false));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, CONNECTED, WATERLOGGED);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Compares against the still-water fluid type, so placing into flowing water does not
        // waterlog the block.
        boolean water = ctx.getLevel().getFluidState(ctx.getClickedPos()).getType() == Fluids.WATER;
        return defaultBlockState()
                .setValue(FACING, ctx.getHorizontalDirection().getOpposite())
                .setValue(WATERLOGGED, water);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // A waterlogged hydrant reports still source water, which lets water render and behave
        // inside the block.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
            BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Skipping the default interaction means useWithoutItem is not reached, so the hose item's
        // own use handles the click.
        if (stack.is(ModItems.FIRE_HOSE.get())) {
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        // The message is sent from the server side only; the client would otherwise show it a
        // second time.
        if (!level.isClientSide) {
            boolean connected = state.getValue(CONNECTED);
            player.displayClientMessage(Component.translatable(
                    connected ? "block.wildfire.fire_hydrant.in_use" : "block.wildfire.fire_hydrant.ready"), true);
        }
        // Gives SUCCESS on the client, which swings the arm, and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Does nothing when the position no longer holds a hydrant or the flag already matches, so
     * repeated calls neither resend the state nor replay the sound.
     */
    public static void setConnected(Level level, BlockPos pos, boolean connected) {
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof FireHydrantBlock))
            return;
        if (state.getValue(CONNECTED) == connected)
            return;
        // Flag 2 sends the change to clients without notifying neighbouring blocks.
        level.setBlock(pos, state.setValue(CONNECTED, connected), 2);
        // A null player means no nearby player is left out of the sound. Connecting uses the open
        // sound at pitch 1.4; disconnecting uses the close sound at 1.1.
        level.playSound(null, pos, connected ? SoundEvents.IRON_TRAPDOOR_OPEN : SoundEvents.IRON_TRAPDOOR_CLOSE,
                SoundSource.BLOCKS, 0.6F, connected ? 1.4F : 1.1F);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (!state.getValue(CONNECTED))
            return;
        // nextInt(4) is 0 one time in four, so a connected hydrant drips on about a quarter of
        // display ticks.
        if (random.nextInt(4) != 0)
            return;
        // Spawns within the middle 0.4 of the block on x and z, 0.4 above its base, with no
        // starting velocity.
        level.addParticle(ParticleTypes.DRIPPING_WATER,
                pos.getX() + 0.3 + random.nextDouble() * 0.4,
                pos.getY() + 0.4,
                pos.getZ() + 0.3 + random.nextDouble() * 0.4,
                0, 0, 0);
    }
}
