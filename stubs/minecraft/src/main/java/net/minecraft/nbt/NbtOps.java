// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

/** Stand-in for the game's NBT: the NBT data format for codecs. */
public final class NbtOps implements DynamicOps<Tag> {

    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }
}
