// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.nbt;

/**
 * Stand-in for the game's NBT: every tag that is not a list or compound, holding a Byte, Short, Integer,
 * Long, Float, Double, String or primitive array under its type id.
 */
record ValueTag(byte getId, Object value) implements Tag {

    @Override
    public Tag copy() {
        return this;
    }
}
