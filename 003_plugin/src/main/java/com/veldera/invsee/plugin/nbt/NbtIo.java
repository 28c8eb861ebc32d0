/*
 * Converts between in-memory Nbt compound trees and the binary NBT layout, over files or byte
 * arrays and optionally through gzip. Each public method only sets up streams and hands off to
 * readRoot or writeRoot. Those two handle the root header (a type byte, then a name) and then
 * recurse through readPayload and writePayload, which have one case per tag type. Reading guards
 * against corrupt input with a nesting cap and a length check on lists and arrays. Writing derives
 * a list's element type from its first item and ends every compound with an end byte.
 */
package com.veldera.invsee.plugin.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Reads and writes {@link Nbt} trees as NBT data. The root must be a compound; data can be read
 * and written either gzip-compressed or uncompressed.
 */
public final class NbtIo {

    /** Collection lengths larger than this are assumed corrupt rather than allocated. */
    private static final int MAX_ELEMENTS = 1 << 24;

    /**
     * Holds only static methods, so no instances are made.
     */
    private NbtIo() {}

    /** Reads a gzip-compressed NBT file. */
    public static Nbt.CompoundTag readCompressed(Path file) throws IOException {
        // The file stream is a resource of its own, so the file handle is released even when the
        // gzip header is bad or parsing throws.
        try (InputStream fileIn = Files.newInputStream(file);
             InputStream in = new GZIPInputStream(new BufferedInputStream(fileIn))) {
            // readRoot throws IOException when the first tag is neither end nor compound, and the
            // try closes both streams on that path too.
            return readRoot(new DataInputStream(in));
        }
    }

    /** Writes an NBT file gzip-compressed. */
    public static void writeCompressed(Nbt.CompoundTag root, Path file) throws IOException {
        // Closing the gzip stream is what writes the gzip trailer and closes the file, so the try
        // block must finish before the file is complete.
        try (OutputStream out = new GZIPOutputStream(new BufferedOutputStream(Files.newOutputStream(file)))) {
            writeRoot(root, new DataOutputStream(out));
        }
    }

    /** Reads a gzip-compressed NBT blob. */
    public static Nbt.CompoundTag readCompressed(byte[] bytes) throws IOException {
        // GZIPInputStream reads the gzip header in its constructor, so an uncompressed blob fails
        // here with an IOException before any NBT is parsed.
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            return readRoot(new DataInputStream(in));
        }
    }

    /** Writes an NBT tree into a gzip-compressed byte array. */
    public static byte[] writeCompressed(Nbt.CompoundTag root) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (OutputStream out = new GZIPOutputStream(buffer)) {
            writeRoot(root, new DataOutputStream(out));
        }
        // The buffer is copied only after the try has closed the gzip stream; copying inside the
        // try would miss the bytes flushed on close and return a truncated stream.
        return buffer.toByteArray();
    }

    /** Reads an NBT blob, gzip-compressed or not. */
    public static Nbt.CompoundTag read(byte[] bytes, boolean gzipped) throws IOException {
        // Compression is taken from the caller's flag and is never detected from the data.
        if (gzipped) {
            return readCompressed(bytes);
        }
        return readRoot(new DataInputStream(new ByteArrayInputStream(bytes)));
    }

    /** Writes an NBT blob, gzip-compressed or not. */
    public static byte[] write(Nbt.CompoundTag root, boolean gzipped) throws IOException {
        if (gzipped) {
            return writeCompressed(root);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        writeRoot(root, new DataOutputStream(buffer));
        return buffer.toByteArray();
    }

    private static Nbt.CompoundTag readRoot(DataInput in) throws IOException {
        // Masking with 0xFF keeps the type in 0..255, so a high byte shows as a positive number in
        // the error message.
        int type = in.readByte() & 0xFF;
        if (type == Nbt.END) {
            // A lone end tag at the root stands for an empty compound.
            return new Nbt.CompoundTag();
        }
        if (type != Nbt.COMPOUND) {
            throw new IOException("root tag is type " + type + ", expected a compound");
        }
        in.readUTF(); // Root name, ignored.
        // The root compound's payload starts at depth 0.
        return (Nbt.CompoundTag) readPayload(in, Nbt.COMPOUND, 0);
    }

    private static void writeRoot(Nbt.CompoundTag root, DataOutput out) throws IOException {
        // The root is always written as a compound with an empty name. An empty tree therefore
        // comes out as four bytes: the type byte, a two-byte zero length, and the end byte.
        // readRoot reads those four bytes back as an empty compound.
        out.writeByte(Nbt.COMPOUND);
        out.writeUTF(""); // NBT wants a modified-UTF8 name even on the unnamed root.
        writePayload(root, out);
    }

    /**
     * Depth grows by one for each list element or compound entry, so at most 512 levels of nesting
     * below the root are accepted.
     */
    private static Nbt.Tag readPayload(DataInput in, int type, int depth) throws IOException {
        // The cap stops a corrupt file from recursing until the stack gives out.
        if (depth > 512) {
            throw new IOException("nbt nested too deeply");
        }
        switch (type) {
            case Nbt.BYTE:
                return new Nbt.ByteTag(in.readByte());
            case Nbt.SHORT:
                return new Nbt.ShortTag(in.readShort());
            case Nbt.INT:
                return new Nbt.IntTag(in.readInt());
            case Nbt.LONG:
                return new Nbt.LongTag(in.readLong());
            case Nbt.FLOAT:
                return new Nbt.FloatTag(in.readFloat());
            case Nbt.DOUBLE:
                return new Nbt.DoubleTag(in.readDouble());
            case Nbt.BYTE_ARRAY: {
                // The length is checked before allocation, so a value of -1 or 16777217 is
                // rejected. The largest accepted byte array is 16 MiB.
                byte[] data = new byte[checkLength(in.readInt())];
                in.readFully(data);
                return new Nbt.ByteArrayTag(data);
            }
            case Nbt.STRING:
                return new Nbt.StringTag(in.readUTF());
            case Nbt.LIST: {
                // The element type is not validated up front. An empty list of any type reads
                // fine, while a non-empty list of an unknown or end type fails in the default case
                // on its first element.
                int elementType = in.readByte() & 0xFF;
                int size = checkLength(in.readInt());
                // The initial capacity is capped, so a claimed size of 16777216 does not reserve
                // that much memory before the elements actually arrive. A truncated stream then
                // stops with an EOFException partway through.
                List<Nbt.Tag> items = new ArrayList<>(Math.min(size, 1024));
                for (int i = 0; i < size; i++) {
                    items.add(readPayload(in, elementType, depth + 1));
                }
                return new Nbt.ListTag(elementType, items);
            }
            case Nbt.COMPOUND: {
                Nbt.CompoundTag compound = new Nbt.CompoundTag();
                for (;;) {
                    // The loop stops only at an end byte; if the stream runs out first, readByte
                    // throws EOFException.
                    int entryType = in.readByte() & 0xFF;
                    if (entryType == Nbt.END) {
                        return compound;
                    }
                    String name = in.readUTF();
                    compound.put(name, readPayload(in, entryType, depth + 1));
                }
            }
            case Nbt.INT_ARRAY: {
                int[] data = new int[checkLength(in.readInt())];
                for (int i = 0; i < data.length; i++) {
                    data[i] = in.readInt();
                }
                return new Nbt.IntArrayTag(data);
            }
            case Nbt.LONG_ARRAY: {
                long[] data = new long[checkLength(in.readInt())];
                for (int i = 0; i < data.length; i++) {
                    data[i] = in.readLong();
                }
                return new Nbt.LongArrayTag(data);
            }
            default:
                throw new IOException("unknown nbt tag type " + type);
        }
    }

    private static void writePayload(Nbt.Tag tag, DataOutput out) throws IOException {
        // The tag's own type() picks the cast, so each branch relies on that type matching the
        // tag's class.
        switch (tag.type()) {
            case Nbt.BYTE:
                out.writeByte(((Nbt.ByteTag) tag).value);
                break;
            case Nbt.SHORT:
                out.writeShort(((Nbt.ShortTag) tag).value);
                break;
            case Nbt.INT:
                out.writeInt(((Nbt.IntTag) tag).value);
                break;
            case Nbt.LONG:
                out.writeLong(((Nbt.LongTag) tag).value);
                break;
            case Nbt.FLOAT:
                out.writeFloat(((Nbt.FloatTag) tag).value);
                break;
            case Nbt.DOUBLE:
                out.writeDouble(((Nbt.DoubleTag) tag).value);
                break;
            case Nbt.BYTE_ARRAY: {
                byte[] data = ((Nbt.ByteArrayTag) tag).value;
                out.writeInt(data.length);
                out.write(data);
                break;
            }
            case Nbt.STRING:
                out.writeUTF(((Nbt.StringTag) tag).value);
                break;
            case Nbt.LIST: {
                Nbt.ListTag list = (Nbt.ListTag) tag;
                // An empty list is written with the end type; otherwise the list takes the type
                // of its first element.
                int elementType = list.items.isEmpty() ? Nbt.END : list.items.get(0).type();
                out.writeByte(elementType);
                out.writeInt(list.items.size());
                for (Nbt.Tag item : list.items) {
                    writePayload(item, out);
                }
                break;
            }
            case Nbt.COMPOUND:
                // Entries are written in the iteration order of the entries map, and each one
                // carries its type byte and name ahead of its payload.
                for (Map.Entry<String, Nbt.Tag> entry : ((Nbt.CompoundTag) tag).entries.entrySet()) {
                    out.writeByte(entry.getValue().type());
                    out.writeUTF(entry.getKey());
                    writePayload(entry.getValue(), out);
                }
                // This end byte terminates the compound and matches the loop exit in readPayload.
                out.writeByte(Nbt.END);
                break;
            case Nbt.INT_ARRAY: {
                int[] data = ((Nbt.IntArrayTag) tag).value;
                out.writeInt(data.length);
                for (int value : data) {
                    out.writeInt(value);
                }
                break;
            }
            case Nbt.LONG_ARRAY: {
                long[] data = ((Nbt.LongArrayTag) tag).value;
                out.writeInt(data.length);
                for (long value : data) {
                    out.writeLong(value);
                }
                break;
            }
            default:
                throw new IOException("cannot write nbt tag type " + tag.type());
        }
    }

    /**
     * The accepted range is 0 to 16777216 inclusive, so 16777216 passes and 16777217 throws.
     */
    private static int checkLength(int length) throws IOException {
        if (length < 0 || length > MAX_ELEMENTS) {
            throw new IOException("nbt collection length " + length + " out of range");
        }
        return length;
    }
}
