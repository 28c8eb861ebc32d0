// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.nbt;

/** Stand-in for the game's NBT: a size budget for reading; the stand-in reads without one. */
public final class NbtAccounter {

    private NbtAccounter() {
    }

    public static NbtAccounter unlimitedHeap() {
        return new NbtAccounter();
    }
}
