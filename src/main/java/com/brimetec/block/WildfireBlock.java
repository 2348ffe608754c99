package com.brimetec.block;

import com.brimetec.Config;
import com.brimetec.fire.ActiveFires;
import com.brimetec.fire.BurnTransforms;
import com.brimetec.fire.EmberManager;
import com.brimetec.fire.Fuel;
import com.brimetec.fire.HeatDamage;
import com.brimetec.fire.SmokeSystem;
import com.brimetec.fire.WindManager;
import com.brimetec.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Le feu de forêt.
 * <p>
 * Chaque bloc de feu se met à jour sur des ticks programmés (en moyenne tous les
 * {@code spread.tickDelay} ticks) : il se propage aux emplacements voisins qui touchent du
 * combustible, consume ce qui brûle autour de lui, gagne ou perd en intensité (0 à 4) et s'éteint
 * quand il n'a plus rien à brûler. Il est suivi dans {@link ActiveFires} de sa pose à son retrait.
 */
public class WildfireBlock extends Block {

    /** 0 = feu mourant, 4 = brasier. */
    public static final IntegerProperty INTENSITY = IntegerProperty.create("intensity", 0, 4);

    /** A flat sheet like the game's fire, so the outline does not hide the block behind it. */
    private static final VoxelShape SHAPE = Shapes.box(0, 0, 0, 1, 0.0625, 1);

    public WildfireBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(INTENSITY, 1));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(INTENSITY);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    // -------------------------------------------------------------------------
    //  Entry points for the rest of the mod
    // -------------------------------------------------------------------------

    /**
     * Places wildfire of the given intensity (clamped to 0..4) at pos, if the spot is free. A spot
     * that already burns keeps the higher of the two intensities. No new fire is placed once the
     * level holds spread.maxFires of them.
     */
    public static void ignite(ServerLevel level, BlockPos pos, int intensity) {
        int value = Mth.clamp(intensity, 0, 4);
        BlockState here = level.getBlockState(pos);
        if (here.is(ModBlocks.WILDFIRE.get())) {
            // Déjà en feu : on garde la plus forte intensité
            if (here.getValue(INTENSITY) < value) {
                level.setBlock(pos, here.setValue(INTENSITY, value), 2);
            }
            return;
        }
        if (!isFree(here)) return;
        if (ActiveFires.count(level) >= Config.MAX_FIRES_PER_LEVEL.get()) return; // plafond par dimension
        // Flag 3 notifies the neighbours, so a fuel stain beside the new fire flashes over.
        level.setBlock(pos, ModBlocks.WILDFIRE.get().defaultBlockState().setValue(INTENSITY, value), 3);
    }

    /**
     * True if fire may stand at pos: an empty or replaceable spot without fluid and not already
     * burning, with a sturdy floor or fuel on one of its six sides.
     */
    public static boolean canPlaceFireAt(ServerLevel level, BlockPos pos) {
        return isFree(level.getBlockState(pos)) && hasSupport(level, pos);
    }

    /** Puts out the fire at pos, with a last puff of smoke. Does nothing if pos does not burn. */
    public static void extinguish(ServerLevel level, BlockPos pos) {
        if (!level.getBlockState(pos).is(ModBlocks.WILDFIRE.get())) return;
        // onRemove takes the position out of ActiveFires.
        level.removeBlock(pos, false);
        SmokeSystem.emitResidual(level, pos);
    }

    // -------------------------------------------------------------------------
    //  Placement, removal, survival
    // -------------------------------------------------------------------------

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // A mere change of intensity keeps the tick already scheduled.
        if (level instanceof ServerLevel sl && !oldState.is(this)) {
            ActiveFires.add(sl, pos);
            level.scheduleTick(pos, this, tickDelay(level.random));
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (level instanceof ServerLevel sl && !newState.is(this)) {
            ActiveFires.remove(sl, pos);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return hasSupport(level, pos);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState nbr, LevelAccessor level,
                                     BlockPos pos, BlockPos nbrPos) {
        // Plus rien pour le tenir : le feu disparaît
        return canSurvive(state, level, pos) ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Comme le feu du jeu : ce qui le traverse prend feu, plus longtemps si le feu est fort
        if (!level.isClientSide && !entity.fireImmune()) {
            entity.igniteForSeconds(3 + state.getValue(INTENSITY));
        }
    }

    // -------------------------------------------------------------------------
    //  Update
    // -------------------------------------------------------------------------

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Scheduled ticks outlive a reload, ActiveFires does not: register again.
        ActiveFires.add(level, pos);
        if (!canSurvive(state, level, pos)) {
            level.removeBlock(pos, false);
            return;
        }
        int intensity = state.getValue(INTENSITY);

        // La pluie à ciel ouvert affaiblit le feu, puis l'éteint ; il ne se propage plus
        if (Config.RAIN_EXTINGUISHES.get() && level.isRainingAt(pos)) {
            if (intensity == 0) {
                extinguish(level, pos);
                return;
            }
            level.setBlock(pos, state.setValue(INTENSITY, intensity - 1), 2);
            level.scheduleTick(pos, this, tickDelay(random));
            return;
        }

        // A dying fire (intensity 0) no longer spreads. Spread runs before burning, so fuel about
        // to be consumed still carries the fire on.
        if (intensity > 0) spread(level, pos, random);
        burnAround(level, pos, random);

        // Consuming a neighbour updates the fire's shape, which may have removed it.
        BlockState now = level.getBlockState(pos);
        if (!now.is(this)) return;

        boolean fuel = hasFuelToBurn(level, pos);
        if (!fuel && intensity == 0) {
            extinguish(level, pos); // plus rien à brûler
            return;
        }
        // Grows toward 4 while fuel is around, falls once it has run out.
        int next = fuel ? Math.min(4, intensity + 1) : intensity - 1;
        if (next != intensity) {
            level.setBlock(pos, now.setValue(INTENSITY, next), 2);
        }
        level.scheduleTick(pos, this, tickDelay(random));

        SmokeSystem.emit(level, pos, next);
        HeatDamage.apply(level, pos, next);
        // Seuls les feux intenses lâchent des braises.
        if (Config.EMBERS_ENABLED.get() && next >= 3 && random.nextFloat() < Config.EMBER_SPAWN_CHANCE.get()) {
            EmberManager.spawn(level, pos, next);
        }
    }

    /**
     * Each free neighbouring spot that touches fuel catches with a chance of spreadChance × the
     * fuel's ignitability × the wind factor. New fires start at intensity 1.
     */
    private static void spread(ServerLevel level, BlockPos pos, RandomSource random) {
        for (Direction d : Direction.values()) {
            BlockPos target = pos.relative(d);
            if (!isFree(level.getBlockState(target))) continue;
            Fuel fuel = fuelTouching(level, target);
            if (!fuel.flammable()) continue;
            double chance = Config.SPREAD_CHANCE.get() * fuel.ignitability
                    * WindManager.spreadFactor(level, pos, target);
            if (random.nextFloat() < chance) {
                ignite(level, target, 1);
            }
        }
    }

    /**
     * Consumes each burning neighbour with the chance of its burnRate. The grass surface under the
     * fire chars with the ground-cover rate when spread.burnGroundCover is on.
     */
    private static void burnAround(ServerLevel level, BlockPos pos, RandomSource random) {
        for (Direction d : Direction.values()) {
            BlockPos np = pos.relative(d);
            BlockState ns = level.getBlockState(np);
            Fuel fuel = Fuel.of(ns);
            if (fuel.flammable()) {
                if (random.nextFloat() < fuel.burnRate) BurnTransforms.consume(level, np, ns);
            } else if (d == Direction.DOWN && Config.BURN_GROUND_COVER.get() && Fuel.isGrassSurface(ns)
                    && random.nextFloat() < Fuel.GROUND_COVER.burnRate) {
                BurnTransforms.charSurface(level, np, ns); // herbe calcinée sous le feu
            }
        }
    }

    /** What this fire can still burn: fuel on any side, or the grass surface below it. */
    private static boolean hasFuelToBurn(LevelReader level, BlockPos pos) {
        for (Direction d : Direction.values()) {
            BlockState s = level.getBlockState(pos.relative(d));
            if (Fuel.of(s).flammable()) return true;
            if (d == Direction.DOWN && Config.BURN_GROUND_COVER.get() && Fuel.isGrassSurface(s)) return true;
        }
        return false;
    }

    /**
     * The most ignitable fuel on the six sides of pos, or NONE. A grass surface counts as ground
     * cover when spread.burnGroundCover is on.
     */
    private static Fuel fuelTouching(LevelReader level, BlockPos pos) {
        Fuel best = Fuel.NONE;
        for (Direction d : Direction.values()) {
            BlockState s = level.getBlockState(pos.relative(d));
            Fuel fuel = Fuel.of(s);
            if (!fuel.flammable() && Config.BURN_GROUND_COVER.get() && Fuel.isGrassSurface(s)) {
                fuel = Fuel.GROUND_COVER;
            }
            if (fuel.ignitability > best.ignitability) best = fuel;
        }
        return best;
    }

    /** Un sol solide dessous, ou du combustible à côté. */
    private static boolean hasSupport(LevelReader level, BlockPos pos) {
        BlockPos below = pos.below();
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP)
                || fuelTouching(level, pos).flammable();
    }

    /** Air or a replaceable block, without fluid, that does not burn yet. */
    private static boolean isFree(BlockState state) {
        return (state.isAir() || state.canBeReplaced())
                && state.getFluidState().isEmpty()
                && !state.is(ModBlocks.WILDFIRE.get());
    }

    /** tickDelay/2 to 3·tickDelay/2 ticks, so tickDelay on average. */
    private static int tickDelay(RandomSource random) {
        int delay = Config.TICK_DELAY.get();
        return delay / 2 + random.nextInt(delay + 1);
    }

    // -------------------------------------------------------------------------
    //  Client
    // -------------------------------------------------------------------------

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Crépitement, aussi rare que celui du feu du jeu
        if (random.nextInt(24) == 0) {
            level.playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, SoundEvents.FIRE_AMBIENT,
                    SoundSource.BLOCKS, 1.0F + random.nextFloat(), random.nextFloat() * 0.7F + 0.3F, false);
        }
        // Plus de flammes, et plus hautes, quand l'intensité monte.
        int intensity = state.getValue(INTENSITY);
        for (int i = 0; i <= intensity; i++) {
            level.addParticle(ParticleTypes.FLAME,
                    pos.getX() + random.nextDouble(),
                    pos.getY() + random.nextDouble() * (0.3 + intensity * 0.15),
                    pos.getZ() + random.nextDouble(),
                    0, 0.02, 0);
        }
    }
}
