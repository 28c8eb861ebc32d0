// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package com.mojang.brigadier;

/** Stand-in for Brigadier: a text that an error carries. */
public interface Message {

    String getString();
}
