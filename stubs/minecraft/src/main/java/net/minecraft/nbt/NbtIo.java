// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Stand-in for the game's NBT: gzipped NBT files, as the game reads and writes them. */
public final class NbtIo {

    private NbtIo() {
    }

    public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            if (in.readByte() != 10) {
                throw new IOException("root tag must be a compound");
            }
            in.readUTF();
            return (CompoundTag) read(in, 10);
        }
    }

    public static void writeCompressed(CompoundTag root, Path file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
            out.writeByte(10);
            out.writeUTF("");
            write(out, root);
        }
    }

    private static Tag read(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 9: {
                int elementType = in.readByte();
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) {
                    list.add(read(in, elementType));
                }
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                for (int entry = in.readByte(); entry != 0; entry = in.readByte()) {
                    compound.put(in.readUTF(), read(in, entry));
                }
                return compound;
            }
            default:
                return new ValueTag((byte) type, readValue(in, type));
        }
    }

    private static Object readValue(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 7: {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return bytes;
            }
            case 8: return in.readUTF();
            case 11: {
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = in.readInt();
                }
                return ints;
            }
            case 12: {
                long[] longs = new long[in.readInt()];
                for (int i = 0; i < longs.length; i++) {
                    longs[i] = in.readLong();
                }
                return longs;
            }
            default: throw new IOException("unknown tag type " + type);
        }
    }

    private static void write(DataOutputStream out, Tag tag) throws IOException {
        if (tag instanceof ListTag list) {
            out.writeByte(list.isEmpty() ? 0 : list.get(0).getId());
            out.writeInt(list.size());
            for (Tag item : list) {
                write(out, item);
            }
        } else if (tag instanceof CompoundTag compound) {
            for (String key : compound.keySet()) {
                out.writeByte(compound.get(key).getId());
                out.writeUTF(key);
                write(out, compound.get(key));
            }
            out.writeByte(0);
        } else {
            Object value = ((ValueTag) tag).value();
            if (value instanceof Byte b) {
                out.writeByte(b);
            } else if (value instanceof Short s) {
                out.writeShort(s);
            } else if (value instanceof Integer i) {
                out.writeInt(i);
            } else if (value instanceof Long l) {
                out.writeLong(l);
            } else if (value instanceof Float f) {
                out.writeFloat(f);
            } else if (value instanceof Double d) {
                out.writeDouble(d);
            } else if (value instanceof String s) {
                out.writeUTF(s);
            } else if (value instanceof byte[] bytes) {
                out.writeInt(bytes.length);
                out.write(bytes);
            } else if (value instanceof int[] ints) {
                out.writeInt(ints.length);
                for (int i : ints) {
                    out.writeInt(i);
                }
            } else {
                long[] longs = (long[]) value;
                out.writeInt(longs.length);
                for (long l : longs) {
                    out.writeLong(l);
                }
            }
        }
    }
}
