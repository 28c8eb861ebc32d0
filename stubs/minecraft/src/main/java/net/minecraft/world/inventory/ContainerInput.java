// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.world.inventory;

/** Stand-in for the game: the kinds of click on a menu slot. */
public enum ContainerInput {
    PICKUP, QUICK_MOVE
}
