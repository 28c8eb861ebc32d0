package com.veldera.invsee.plugin.item;

import com.veldera.invsee.plugin.nbt.Nbt;

/**
 * How Paper encodes an item on its own, without the save file around it.
 *
 * <p>A standalone item is a compound with a {@code DataVersion} inside it. The same compound
 * appears in player.dat next to an extra {@code Slot} entry. These two helpers convert between the
 * forms.
 */
public final class PaperCodecFormat {

    private PaperCodecFormat() {}

    /** The form a Paper item codec reads: the file entry with {@code Slot} stripped. */
    public static Nbt.CompoundTag toStandalone(Nbt.CompoundTag itemTag, int dataVersion) {
        // Works on a copy, so the caller's entry keeps its Slot and gets no DataVersion.
        Nbt.CompoundTag copy = (Nbt.CompoundTag) itemTag.copy();
        copy.remove("Slot");
        // Overwrites any DataVersion already on the entry, so the version passed in always wins.
        copy.putInt("DataVersion", dataVersion);
        return copy;
    }

    /** The form read back from a Paper item codec, with {@code DataVersion} stripped. */
    public static Nbt.CompoundTag fromStandalone(Nbt.CompoundTag standalone) {
        Nbt.CompoundTag copy = (Nbt.CompoundTag) standalone.copy();
        copy.remove("DataVersion");
        return copy;
    }
}
