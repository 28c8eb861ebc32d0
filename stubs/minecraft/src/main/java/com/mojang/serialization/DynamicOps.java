// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package com.mojang.serialization;

/** Stand-in for DataFixerUpper: a data format that codecs read and write; the stand-in has NBT alone. */
public interface DynamicOps<T> {
}
