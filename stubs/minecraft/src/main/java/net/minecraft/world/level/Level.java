// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.world.level;

/** Stand-in for the game: a world; the stand-in world has no blocks. */
public abstract class Level {
}
