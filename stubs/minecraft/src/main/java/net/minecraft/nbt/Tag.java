// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.nbt;

/** Stand-in for the game's NBT: a tag with its type id in the binary format. */
public interface Tag {

    byte getId();

    Tag copy();
}
