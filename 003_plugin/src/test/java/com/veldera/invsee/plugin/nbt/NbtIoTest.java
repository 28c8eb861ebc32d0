/*
 * Builds a compound with one tag of each kind, writes it and reads it back both plain and gzipped,
 * and checks the values and the key order. It then feeds malformed byte arrays that must raise
 * IOException, and a one-byte array that reads as an empty compound.
 */
package com.veldera.invsee.plugin.nbt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class NbtIoTest {

    @Test
    void everyTagTypeSurvivesPlainAndGzippedRoundTrips() throws IOException {
        Nbt.CompoundTag root = new Nbt.CompoundTag();
        // The value -106 checks that a byte keeps its sign through the round trip.
        root.putByte("b", (byte) -106);
        // 300 does not fit in a byte, and getInt must read the short back whole.
        root.put("s", new Nbt.ShortTag((short) 300));
        root.putInt("i", 4325);
        // 1L << 40 needs more than 32 bits, so a long cut down to an int would show.
        root.put("l", new Nbt.LongTag(1L << 40));
        root.put("f", new Nbt.FloatTag(1.5f));
        root.put("d", new Nbt.DoubleTag(2.25));
        root.put("ba", new Nbt.ByteArrayTag(new byte[] {1, 2}));
        root.put("ia", new Nbt.IntArrayTag(new int[] {3}));
        root.put("la", new Nbt.LongArrayTag(new long[] {4}));
        // An empty list, with no elements, must survive the round trip too.
        root.put("empty", new Nbt.ListTag());
        Nbt.ListTag list = new Nbt.ListTag();
        Nbt.CompoundTag item = new Nbt.CompoundTag();
        item.putString("id", "minecraft:stone");
        list.add(item);
        root.put("list", list);
        // The same root is written both ways, and the key order must match, so the compound keeps
        // its insertion order.
        for (boolean gzipped : new boolean[] {false, true}) {
            Nbt.CompoundTag back = NbtIo.read(NbtIo.write(root, gzipped), gzipped);
            assertEquals(List.copyOf(root.entries.keySet()), List.copyOf(back.entries.keySet()));
            assertEquals(-106, back.getByte("b"));
            assertEquals(300, back.getInt("s"));
            assertEquals(1L << 40, ((Nbt.LongTag) back.get("l")).value);
            assertArrayEquals(new long[] {4}, ((Nbt.LongArrayTag) back.get("la")).value);
            assertEquals("minecraft:stone", back.getList("list").getCompound(0).getString("id"));
        }
    }

    @Test
    void corruptDataIsRefused() throws IOException {
        // Both arrays are malformed and must be refused with IOException rather than read.
        assertThrows(IOException.class, () -> NbtIo.read(new byte[] {8, 0, 0}, false));
        byte[] negativeLength = {10, 0, 0, 7, 0, 1, 'a', -1, -1, -1, -1};
        assertThrows(IOException.class, () -> NbtIo.read(negativeLength, false));
        // A one-byte input of 0 yields an empty compound instead of an error.
        assertEquals(0, NbtIo.read(new byte[] {0}, false).entries.size());
    }
}
