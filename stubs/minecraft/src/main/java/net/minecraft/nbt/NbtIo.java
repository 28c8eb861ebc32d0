// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.nbt;

import java.io.IOException;
import java.nio.file.Path;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.ByteArrayBinaryTag;
import net.kyori.adventure.nbt.ByteBinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.DoubleBinaryTag;
import net.kyori.adventure.nbt.FloatBinaryTag;
import net.kyori.adventure.nbt.IntArrayBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.LongArrayBinaryTag;
import net.kyori.adventure.nbt.LongBinaryTag;
import net.kyori.adventure.nbt.ShortBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

/** Stand-in for the game's NBT: gzipped NBT files, read and written by adventure-nbt. */
public final class NbtIo {

    private NbtIo() {
    }

    /**
     * The accounter is ignored here, while the game counts the bytes read against it and throws
     * once its budget is used up.
     */
    public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
        return (CompoundTag) fromNbt(BinaryTagIO.unlimitedReader().read(file, BinaryTagIO.Compression.GZIP));
    }

    public static void writeCompressed(CompoundTag root, Path file) throws IOException {
        BinaryTagIO.writer().write((CompoundBinaryTag) toNbt(root), file, BinaryTagIO.Compression.GZIP);
    }

    private static Tag fromNbt(BinaryTag tag) {
        if (tag instanceof CompoundBinaryTag compound) {
            CompoundTag out = new CompoundTag();
            compound.forEach(entry -> out.put(entry.getKey(), fromNbt(entry.getValue())));
            return out;
        }
        if (tag instanceof ListBinaryTag list) {
            ListTag out = new ListTag();
            list.forEach(item -> out.add(fromNbt(item)));
            return out;
        }
        return new ValueTag(tag.type().id(), switch (tag.type().id()) {
            case 1 -> ((ByteBinaryTag) tag).value();
            case 2 -> ((ShortBinaryTag) tag).value();
            case 3 -> ((IntBinaryTag) tag).value();
            case 4 -> ((LongBinaryTag) tag).value();
            case 5 -> ((FloatBinaryTag) tag).value();
            case 6 -> ((DoubleBinaryTag) tag).value();
            case 7 -> ((ByteArrayBinaryTag) tag).value();
            case 11 -> ((IntArrayBinaryTag) tag).value();
            case 12 -> ((LongArrayBinaryTag) tag).value();
            default -> ((StringBinaryTag) tag).value();
        });
    }

    private static BinaryTag toNbt(Tag tag) {
        if (tag instanceof CompoundTag compound) {
            CompoundBinaryTag.Builder out = CompoundBinaryTag.builder();
            compound.keySet().forEach(key -> out.put(key, toNbt(compound.get(key))));
            return out.build();
        }
        if (tag instanceof ListTag list) {
            return ListBinaryTag.from(list.stream().map(NbtIo::toNbt).toList());
        }
        Object value = ((ValueTag) tag).value();
        return switch (tag.getId()) {
            case 1 -> ByteBinaryTag.byteBinaryTag((Byte) value);
            case 2 -> ShortBinaryTag.shortBinaryTag((Short) value);
            case 3 -> IntBinaryTag.intBinaryTag((Integer) value);
            case 4 -> LongBinaryTag.longBinaryTag((Long) value);
            case 5 -> FloatBinaryTag.floatBinaryTag((Float) value);
            case 6 -> DoubleBinaryTag.doubleBinaryTag((Double) value);
            case 7 -> ByteArrayBinaryTag.byteArrayBinaryTag((byte[]) value);
            case 11 -> IntArrayBinaryTag.intArrayBinaryTag((int[]) value);
            case 12 -> LongArrayBinaryTag.longArrayBinaryTag((long[]) value);
            default -> StringBinaryTag.stringBinaryTag((String) value);
        };
    }
}
