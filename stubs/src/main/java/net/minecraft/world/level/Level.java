// Stand-in for the game's Level (Minecraft 1.21.1): sparse block storage over build height -64..320, block updates
// with the game's flags, weather, time, entities and ray clipping. Sounds and level events have no listener here.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));

    /** Seeds for the levels' randoms; the system property level.seed makes a run repeatable. */
    private static final java.util.Random SEEDS = new java.util.Random(Long.getLong("level.seed", System.nanoTime()));
    public final RandomSource random = RandomSource.create(SEEDS.nextLong());
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    protected final Map<Long, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    protected boolean raining, thundering;
    private final DamageSources damageSources = new DamageSources();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    @Override public boolean isClientSide() { return isClientSide; }
    @Override public RandomSource getRandom() { return random; }
    public long getGameTime() { return gameTime; }
    public DamageSources damageSources() { return damageSources; }
    /**
     * The same -64 to 320 range serves every dimension here, the nether included, where the game's
     * nether runs from 0 to 256.
     */
    @Override public int getMinBuildHeight() { return -64; }
    @Override public int getMaxBuildHeight() { return 320; }
    public abstract List<? extends Player> players();

    /** The block a position holds when nothing was set there. */
    protected BlockState generatedState(int y) { return Blocks.AIR.defaultBlockState(); }

    /**
     * Counts any position within 30 million blocks horizontally as loaded; the game checks for a
     * loaded chunk.
     */
    public boolean hasChunkAt(BlockPos pos) { return Math.abs(pos.getX()) < 30_000_000 && Math.abs(pos.getZ()) < 30_000_000; }
    public boolean isInWorldBounds(BlockPos pos) {
        return hasChunkAt(pos) && pos.getY() >= getMinBuildHeight() && pos.getY() < getMaxBuildHeight();
    }
    public boolean isLoaded(BlockPos pos) { return isInWorldBounds(pos); }

    @Override public BlockState getBlockState(BlockPos pos) {
        // Outside the bounds this gives plain air, where the game gives void air.
        if (!isInWorldBounds(pos)) return Blocks.AIR.defaultBlockState();
        BlockState s = blocks.get(pos.asLong());
        return s != null ? s : generatedState(pos.getY());
    }

    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }

    /**
     * Flag 1 notifies the six neighbours (neighborChanged), flag 16 skips their shape updates (updateShape), flag 64
     * marks a move. The old state's onRemove and the new one's onPlace run on the server.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (!isInWorldBounds(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.equals(generatedState(pos.getY()))) blocks.remove(pos.asLong());
        else blocks.put(pos.asLong(), state);
        boolean moving = (flags & 64) != 0;
        if (!isClientSide) {
            old.onRemove(this, pos, state, moving);
            state.onPlace(this, pos, old, moving);
        }
        if ((flags & 1) != 0) updateNeighborsAt(pos, state.getBlock());
        if ((flags & 16) == 0 && recursionLeft > 0) {
            for (Direction d : Direction.values()) {
                BlockPos n = pos.relative(d);
                BlockState before = getBlockState(n);
                BlockState after = before.updateShape(d.getOpposite(), getBlockState(pos), this, n, pos);
                if (after.equals(before)) continue;
                // A changed neighbour is set with flag 1 kept, so its own neighbours get
                // neighborChanged as well; the game clears flags 1 and 32 for these shape updates.
                if (after.isAir() && !before.isAir()) destroyBlock(n, (flags & 32) == 0);
                else setBlock(n, after, flags & ~32, recursionLeft - 1);
            }
        }
        return true;
    }

    public void updateNeighborsAt(BlockPos pos, Block from) {
        for (Direction d : Direction.values()) {
            BlockPos n = pos.relative(d);
            getBlockState(n).handleNeighborChanged(this, n, from, pos, false);
        }
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    /** Leaves the fluid the block held, if any. */
    public boolean removeBlock(BlockPos pos, boolean moving) {
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), 3 | (moving ? 64 : 0));
    }

    /** Breaks a block; the stand-in drops nothing. */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        levelEvent(2001, pos, 0);
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), 3);
    }

    /**
     * Nothing is queued here, unlike the game, which later ticks the block.
     */
    @Override public void scheduleTick(BlockPos pos, Block block, int delay) {}

    public boolean isRaining() { return raining; }
    public boolean isThundering() { return raining && thundering; }

    /** Nothing but air above the position, up to the build limit. */
    public boolean canSeeSky(BlockPos pos) {
        BlockPos.MutableBlockPos m = pos.mutable();
        for (int y = pos.getY() + 1; y < getMaxBuildHeight(); y++) {
            if (!getBlockState(m.set(pos.getX(), y, pos.getZ())).isAir()) return false;
        }
        return true;
    }

    /**
     * Only the nether is excluded; the game also needs a biome with rain, so a desert gives false
     * there.
     */
    public boolean isRainingAt(BlockPos pos) { return isRaining() && dimension != NETHER && canSeeSky(pos); }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
                               boolean distanceDelay) {}
    public void levelEvent(int type, BlockPos pos, int data) {}
    public void addParticle(ParticleOptions particle, double x, double y, double z, double vx, double vy, double vz) {}

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() { return entities; }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    /** Walks the ray in small steps and returns the first block shape (and fluid, if asked) that it meets. */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.from(), to = ctx.to(), d = to.subtract(from);
        double len = d.length();
        // Samples the ray every 0.05 blocks, 201 points for length 10, while the game visits each
        // cell the ray crosses, so a barely grazed corner can be missed here.
        int steps = Math.max(1, (int) Math.ceil(len / 0.05));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.add(d.scale((double) i / steps));
            BlockPos bp = BlockPos.containing(p);
            if (bp.equals(last)) continue;
            last = bp;
            BlockState s = getBlockState(bp);
            var shape = ctx.block() == ClipContext.Block.COLLIDER ? s.getCollisionShape(this, bp) : s.getShape(this, bp);
            boolean fluid = ctx.fluid() == ClipContext.Fluid.ANY ? !s.getFluidState().isEmpty()
                    : ctx.fluid() == ClipContext.Fluid.SOURCE_ONLY && s.getFluidState().isSource();
            Vec3 hit = fluid ? p : firstHit(shape.toAabbs(), bp, from, d);
            // The face follows the ray's main axis: a ray along (1, -0.2, 0) landing on top of a
            // box reports WEST, where the game reports UP.
            if (hit != null) return new BlockHitResult(hit, faceOf(d), bp, false);
        }
        return BlockHitResult.miss(to, faceOf(d), BlockPos.containing(to));
    }

    private static Vec3 firstHit(List<AABB> boxes, BlockPos bp, Vec3 from, Vec3 d) {
        double best = Double.MAX_VALUE;
        for (AABB b : boxes) {
            AABB w = b.move(bp.getX(), bp.getY(), bp.getZ());
            double t0 = 0, t1 = 1;
            double[][] slabs = {{from.x, d.x, w.minX, w.maxX}, {from.y, d.y, w.minY, w.maxY}, {from.z, d.z, w.minZ, w.maxZ}};
            boolean miss = false;
            for (double[] s : slabs) {
                if (Math.abs(s[1]) < 1e-9) {
                    if (s[0] < s[2] || s[0] > s[3]) miss = true;
                    continue;
                }
                double a = (s[2] - s[0]) / s[1], b2 = (s[3] - s[0]) / s[1];
                t0 = Math.max(t0, Math.min(a, b2));
                t1 = Math.min(t1, Math.max(a, b2));
            }
            if (!miss && t0 <= t1) best = Math.min(best, t0);
        }
        return best == Double.MAX_VALUE ? null : from.add(d.scale(best));
    }

    private static Direction faceOf(Vec3 d) {
        double ax = Math.abs(d.x), ay = Math.abs(d.y), az = Math.abs(d.z);
        if (ax >= ay && ax >= az) return d.x > 0 ? Direction.WEST : Direction.EAST;
        if (ay >= az) return d.y > 0 ? Direction.DOWN : Direction.UP;
        return d.z > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }
}
