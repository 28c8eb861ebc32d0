// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.world.item;

/** Stand-in for the game: dye colours. */
public enum DyeColor {
    GRAY
}
