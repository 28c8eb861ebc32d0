/*
 * Holds NBT data as a tree of tag objects whose type numbers are the standard NBT tag ids, from
 * END at 0 to LONG_ARRAY at 12. Scalar and string tags keep their value in a final field, and the
 * three array tags wrap a primitive array. ListTag and CompoundTag hold child tags. copy() gives a
 * detached tree: mutable tags rebuild or clone themselves, while scalar and string tags are
 * shared. CompoundTag's typed getters never return null; a missing key or a tag of another type
 * yields 0, an empty string, or a new empty list or compound.
 */
package com.veldera.invsee.plugin.nbt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-memory tree for the NBT binary format.
 */
public final class Nbt {

    private Nbt() {}

    public static final int END = 0;
    public static final int BYTE = 1;
    public static final int SHORT = 2;
    public static final int INT = 3;
    public static final int LONG = 4;
    public static final int FLOAT = 5;
    public static final int DOUBLE = 6;
    public static final int BYTE_ARRAY = 7;
    public static final int STRING = 8;
    public static final int LIST = 9;
    public static final int COMPOUND = 10;
    public static final int INT_ARRAY = 11;
    public static final int LONG_ARRAY = 12;

    /**
     * type() returns one of the constants above, and ListTag.add uses it to set a list's element
     * type.
     */
    public abstract static class Tag {
        public abstract int type();

        /** A detached copy; immutable tags return themselves. */
        public Tag copy() { return this; }
    }

    public static final class ByteTag extends Tag {
        public final byte value;

        public ByteTag(byte value) {
            this.value = value;
        }

        @Override
        public int type() {
            return BYTE;
        }
    }

    public static final class ShortTag extends Tag {
        public final short value;

        public ShortTag(short value) {
            this.value = value;
        }

        @Override
        public int type() {
            return SHORT;
        }
    }

    public static final class IntTag extends Tag {
        public final int value;

        public IntTag(int value) {
            this.value = value;
        }

        @Override
        public int type() {
            return INT;
        }
    }

    public static final class LongTag extends Tag {
        public final long value;

        public LongTag(long value) {
            this.value = value;
        }

        @Override
        public int type() {
            return LONG;
        }
    }

    public static final class FloatTag extends Tag {
        public final float value;

        public FloatTag(float value) {
            this.value = value;
        }

        @Override
        public int type() {
            return FLOAT;
        }
    }

    public static final class DoubleTag extends Tag {
        public final double value;

        public DoubleTag(double value) {
            this.value = value;
        }

        @Override
        public int type() {
            return DOUBLE;
        }
    }

    public static final class StringTag extends Tag {
        public final String value;

        public StringTag(String value) {
            this.value = value;
        }

        @Override
        public int type() {
            return STRING;
        }
    }

    /**
     * The constructor keeps the given array itself, so the caller and the tag share it until
     * copy() clones it.
     */
    public static final class ByteArrayTag extends Tag {
        public final byte[] value;

        public ByteArrayTag(byte[] value) {
            this.value = value;
        }

        @Override
        public int type() {
            return BYTE_ARRAY;
        }

        @Override
        public Tag copy() {
            return new ByteArrayTag(value.clone());
        }
    }

    public static final class IntArrayTag extends Tag {
        public final int[] value;

        public IntArrayTag(int[] value) {
            this.value = value;
        }

        @Override
        public int type() {
            return INT_ARRAY;
        }

        @Override
        public Tag copy() {
            return new IntArrayTag(value.clone());
        }
    }

    public static final class LongArrayTag extends Tag {
        public final long[] value;

        public LongArrayTag(long[] value) {
            this.value = value;
        }

        @Override
        public int type() {
            return LONG_ARRAY;
        }

        @Override
        public Tag copy() {
            return new LongArrayTag(value.clone());
        }
    }

    /**
     * Both constructors store items as given, so the two-argument form shares the caller's list.
     * elementType is a public field that can be set directly and is not compared with the items.
     */
    public static final class ListTag extends Tag {
        /** Element type, kept even when the list is empty. */
        public int elementType;
        public final List<Tag> items;

        public ListTag() {
            this(END, new ArrayList<>());
        }

        public ListTag(int elementType, List<Tag> items) {
            this.elementType = elementType;
            this.items = items;
        }

        public int size() {
            return items.size();
        }

        /**
         * An element that is not a compound yields a new empty compound that is not in the list,
         * so edits to it are lost; an index out of range still throws from List.get.
         */
        public CompoundTag getCompound(int i) {
            Tag t = items.get(i);
            return t instanceof CompoundTag ? (CompoundTag) t : new CompoundTag();
        }

        /**
         * elementType follows only the first tag added to an empty list. For example, new
         * ListTag() starts at END, add(IntTag) sets it to INT, and a later add(StringTag) leaves
         * it at INT.
         */
        public void add(Tag tag) {
            if (items.isEmpty()) {
                elementType = tag.type();
            }
            items.add(tag);
        }

        @Override
        public int type() {
            return LIST;
        }

        /**
         * Copies each element, so nested compounds and arrays are detached from the original too.
         */
        @Override
        public Tag copy() {
            List<Tag> copies = new ArrayList<>(items.size());
            for (Tag t : items) {
                copies.add(t.copy());
            }
            return new ListTag(elementType, copies);
        }
    }

    /**
     * Entries keep insertion order. Replacing an existing key with put keeps its old position,
     * since LinkedHashMap ordering is unaffected by re-insertion; remove followed by put moves a
     * key to the end.
     */
    public static final class CompoundTag extends Tag {
        /** Insertion-ordered. */
        public final Map<String, Tag> entries = new LinkedHashMap<>();

        @Override
        public int type() {
            return COMPOUND;
        }

        public boolean contains(String key) {
            return entries.containsKey(key);
        }

        public Tag get(String key) {
            return entries.get(key);
        }

        public void put(String key, Tag tag) {
            entries.put(key, tag);
        }

        public void remove(String key) {
            entries.remove(key);
        }

        public void putByte(String key, byte value) { put(key, new ByteTag(value)); }

        public void putInt(String key, int value) { put(key, new IntTag(value)); }

        public void putString(String key, String value) { put(key, new StringTag(value)); }

        /**
         * Only a ByteTag is read; an int or short stored under the key gives 0 here, unlike
         * getInt.
         */
        public byte getByte(String key) {
            Tag t = get(key);
            return t instanceof ByteTag ? ((ByteTag) t).value : 0;
        }

        /**
         * A byte stored as 0xFF is sign-extended and returned as -1; a LongTag or any other type
         * gives 0.
         */
        public int getInt(String key) {
            Tag t = get(key);
            if (t instanceof IntTag) {
                return ((IntTag) t).value;
            }
            // Narrower integer widths are accepted too.
            if (t instanceof ByteTag) {
                return ((ByteTag) t).value;
            }
            if (t instanceof ShortTag) {
                return ((ShortTag) t).value;
            }
            return 0;
        }

        public String getString(String key) {
            Tag t = get(key);
            return t instanceof StringTag ? ((StringTag) t).value : "";
        }

        /**
         * The fallback compound is new and is not stored under key, so writing into it does not
         * change this compound; getList's fallback list behaves the same way.
         */
        public CompoundTag getCompound(String key) {
            Tag t = get(key);
            return t instanceof CompoundTag ? (CompoundTag) t : new CompoundTag();
        }

        public ListTag getList(String key) {
            Tag t = get(key);
            return t instanceof ListTag ? (ListTag) t : new ListTag();
        }

        /**
         * Keys are copied in iteration order, so the copy keeps the same entry order.
         */
        @Override
        public Tag copy() {
            CompoundTag out = new CompoundTag();
            entries.forEach((k, v) -> out.put(k, v.copy()));
            return out;
        }
    }
}
