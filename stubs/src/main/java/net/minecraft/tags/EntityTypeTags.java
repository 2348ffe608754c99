// Stand-in for the game's EntityTypeTags (Minecraft 1.21.1): the entity tag the mod checks; EntityType fills it.
package net.minecraft.tags;

import net.minecraft.world.entity.EntityType;

public final class EntityTypeTags {
    public static final TagKey<EntityType<?>> UNDEAD = TagKey.create("undead");

    private EntityTypeTags() {}
}
