// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft;

/** Stand-in for the game: chat colours and formats. */
public enum ChatFormatting {
    GOLD, GRAY, GREEN, AQUA, RED, YELLOW
}
