// Stand-in for the game's EntityType (Minecraft 1.21.1): size, eye height and tags of the entities the stand-in has.
package net.minecraft.world.entity;

import net.minecraft.tags.TagKey;

public final class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER = new EntityType<>("player", 0.6F, 1.8F, 1.62F, false);
    public static final EntityType<Entity> ITEM = new EntityType<>("item", 0.25F, 0.25F, 0.2125F, false);
    public static final EntityType<Entity> POTION = new EntityType<>("potion", 0.25F, 0.25F, 0.2125F, false);

    private final String id;
    final float width, height, eyeHeight;
    private final boolean fireImmune;

    public EntityType(String id, float width, float height, float eyeHeight, boolean fireImmune) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
        this.fireImmune = fireImmune;
    }

    public boolean fireImmune() { return fireImmune; }
    /**
     * Membership comes only from TagKey.add calls in this stub, while the game reads entity tags
     * from data packs.
     */
    public boolean is(TagKey<EntityType<?>> tag) { return tag.contains(this); }

    @Override public String toString() { return "minecraft:" + id; }
}
