package com.brimetec.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Bloc fissuré par la chaleur : il tombe comme du sable, les murs s'effondrent.
 */
public class CrackedBlock extends FallingBlock {
    public static final MapCodec<CrackedBlock> CODEC = simpleCodec(CrackedBlock::new);

    public CrackedBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends FallingBlock> codec() {
        return CODEC;
    }
}
