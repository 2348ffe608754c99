// Stand-in for the game's CollisionContext (Minecraft 1.21.1): who asks for a shape; unused by the stand-in's shapes.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() { return new CollisionContext() {}; }
}
