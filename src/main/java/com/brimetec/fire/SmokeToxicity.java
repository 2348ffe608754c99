/*
 * Tracks a smoke exposure value per living entity and applies worsening effects from it. tick
 * visits each player, then each living entity within reach of an active fire, at most once per
 * call. handleEntity reads smokeDensityAt at the entity's eye, raises or decays its exposure and
 * adds effects by threshold. smokeDensityAt rebuilds the wind-bent smoke column of each nearby
 * wildfire block and sums their shares.
 */
package com.brimetec.fire;

import com.brimetec.Config;
import com.brimetec.block.WildfireBlock;
import com.brimetec.registry.ModBlocks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Smoke toxicity for mobs and players.
 * <p>
 * The smoke volume is computed from each burning cell using the same shape as
 * SmokeSystem: a cone widening with height, leaning into the wind. A point is
 * inside if it falls within the dynamic cone.
 */
public final class SmokeToxicity {

    /**
     * Exposure per entity id, up to 100. A missing id counts as 0, and entries that drop to 0 are
     * removed.
     */
    private static final Map<Integer, Float> EXPOSURE = new HashMap<>();

    public static void tick(ServerLevel level) {
        if (!Config.SMOKE_TOXIC.get()) return;

        Set<Integer> processed = new HashSet<>();

        for (ServerPlayer p : level.players()) {
            handleEntity(level, p);
            processed.add(p.getId());
        }

        for (BlockPos fire : ActiveFires.snapshot(level)) {
            // The box reaches 6 blocks out and 2 down from the fire, and up by SMOKE_MAX_HEIGHT. A
            // non-player outside every box is not visited, so its exposure stays as it is until it
            // returns or forget is called.
            AABB box = new AABB(fire).inflate(6, 2, 6)
                    .expandTowards(0, Config.SMOKE_MAX_HEIGHT.get(), 0);
            for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, box)) {
                // add returns false for an id already seen, including players from the first loop,
                // so an entity near several fires is handled once.
                if (!processed.add(e.getId())) continue;
                handleEntity(level, e);
            }
        }
    }

    private static void handleEntity(ServerLevel level, LivingEntity e) {
        if (e.isSpectator()) return;
        if (e instanceof Player pl && pl.isCreative()) return;
        if (e.fireImmune()) return;
        if (e.getType().is(EntityTypeTags.UNDEAD)) return;

        float density = smokeDensityAt(level, e.getEyePosition());
        int id = e.getId();
        float current = EXPOSURE.getOrDefault(id, 0f);

        if (density > 0f) {
            float protection = helmetProtection(e);
            // Example: density 0.5 with no helmet adds 11 per call, so eight calls (80 ticks) pass
            // the 80 threshold from zero; an iron helmet halves this to 5.5.
            current = Math.min(100f, current + density * 22f * (1f - protection));
        } else {
            // Outside smoke, exposure falls 2.5 per call, so a full 100 takes 40 calls (400 ticks)
            // to clear.
            current = Math.max(0f, current - 2.5f);
        }

        if (current <= 0f) {
            EXPOSURE.remove(id);
            return;
        }
        EXPOSURE.put(id, current);

        if (current > 20f) {
            // Each call renews these effects, and their 60 to 120 ticks outlast the 10-tick gap
            // between calls. They therefore stay on while exposure stays above the threshold, as
            // ambient effects with hidden particles.
            e.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 120, 0, true, false));
            if (e instanceof Player && level.random.nextFloat() < 0.06f) {
                level.playSound(null, e.blockPosition(), SoundEvents.PLAYER_BREATH, SoundSource.PLAYERS,
                        0.5f, 0.75f + level.random.nextFloat() * 0.2f);
            }
        }
        if (current > 50f) {
            e.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 80, 0, true, false));
            e.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0, true, false));
        }
        if (current > 80f) {
            e.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 60, 0, true, false));
            // Game time, not the entity's age: this runs only on every tenth game tick.
            if (level.getGameTime() % 20 == 0) {
                e.hurt(level.damageSources().magic(), 1.0f);
            }
        }
    }

    /** Smoke density (0..1) at a world point. */
    public static float smokeDensityAt(ServerLevel level, Vec3 point) {
        // Every block is sampled: 21 × 21 × 43 = 18963 positions, from 40 blocks below to 2 above
        // the point.
        BlockPos origin = BlockPos.containing(point);
        Vec3 wind = WindManager.get(level).vector();
        float density = 0f;
        int horizRange = 10;
        int vertBelow = 40;
        int vertAbove = 2;

        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int dx = -horizRange; dx <= horizRange; dx++) {
            for (int dz = -horizRange; dz <= horizRange; dz++) {
                for (int dy = -vertBelow; dy <= vertAbove; dy++) {
                    m.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
                    if (!level.getBlockState(m).is(ModBlocks.WILDFIRE.get())) continue;
                    int intensity = level.getBlockState(m).getValue(WildfireBlock.INTENSITY);
                    if (intensity <= 0) continue;
                    // Height of the point above the fire block's centre. Smoke only rises, so
                    // fires above the point add nothing.
                    double y = point.y - (m.getY() + 0.5);
                    if (y < 0.0) continue;

                    double heightRatio = Math.pow(intensity / 4.0, 1.4);
                    // Matches SmokeSystem's column height, but without its upper clamp. Intensity
                    // 4 gives heightRatio 1, so the column reaches 4 + SMOKE_MAX_HEIGHT.
                    double maxHeight = 4 + heightRatio * Config.SMOKE_MAX_HEIGHT.get();
                    if (y > maxHeight) continue;
                    double drift = (y * y) / (maxHeight * 2.0) * 1.2;
                    double cx = m.getX() + 0.5 + wind.x * drift;
                    double cz = m.getZ() + 0.5 + wind.z * drift;
                    double sigma = 0.8 + (y / maxHeight) * (1.5 + intensity * 0.9);
                    double horizontal = Math.sqrt((point.x - cx) * (point.x - cx) + (point.z - cz) * (point.z - cz));
                    if (horizontal > sigma) continue;
                    // Falls off linearly from 1 at the downwind-shifted column centre to 0 at
                    // radius sigma. hGate then halves it toward the column top.
                    float contribution = (float) (1.0 - (horizontal / sigma));
                    float hGate = (float) (1.0 - (y / maxHeight) * 0.5);
                    // Example: an intensity 4 fire just under the point, with no wind, adds about
                    // 0.5, so two such fires reach 1 and end the scan early.
                    density += (intensity / 4.0f) * contribution * hGate * 0.5f;
                    if (density >= 1.0f) return 1.0f;
                }
            }
        }
        return Math.min(1f, density);
    }

    /**
     * Returns the fraction of the exposure gain that is blocked. Any head item not listed still
     * blocks 0.2.
     */
    private static float helmetProtection(LivingEntity e) {
        ItemStack helmet = e.getItemBySlot(EquipmentSlot.HEAD);
        if (helmet.isEmpty()) return 0f;
        if (helmet.is(Items.NETHERITE_HELMET) || helmet.is(Items.DIAMOND_HELMET)) return 0.75f;
        if (helmet.is(Items.IRON_HELMET) || helmet.is(Items.CHAINMAIL_HELMET)) return 0.5f;
        if (helmet.is(Items.TURTLE_HELMET)) return 0.85f;
        return 0.2f;
    }

    /**
     * exposureOf reads 0 for unknown ids, and forget drops an entity's exposure at once.
     */
    public static void forget(int entityId) { EXPOSURE.remove(entityId); }
    public static float exposureOf(LivingEntity e) { return EXPOSURE.getOrDefault(e.getId(), 0f); }

    private SmokeToxicity() {}
}
