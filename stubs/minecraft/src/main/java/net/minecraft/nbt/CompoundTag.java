// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** Stand-in for the game's NBT: named tags, with the getters answering Optional as the game's do. */
public class CompoundTag implements Tag {

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return 10;
    }

    public Set<String> keySet() {
        return tags.keySet();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public Tag put(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public void putByte(String key, byte value) {
        put(key, new ValueTag((byte) 1, value));
    }

    public void putInt(String key, int value) {
        put(key, new ValueTag((byte) 3, value));
    }

    public void putString(String key, String value) {
        put(key, new ValueTag((byte) 8, value));
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public Optional<Byte> getByte(String key) {
        return number(key).map(Number::byteValue);
    }

    public Optional<Integer> getInt(String key) {
        return number(key).map(Number::intValue);
    }

    public Optional<String> getString(String key) {
        return get(key) instanceof ValueTag tag && tag.value() instanceof String s ? Optional.of(s) : Optional.empty();
    }

    public Optional<ListTag> getList(String key) {
        return get(key) instanceof ListTag tag ? Optional.of(tag) : Optional.empty();
    }

    public Optional<CompoundTag> getCompound(String key) {
        return get(key) instanceof CompoundTag tag ? Optional.of(tag) : Optional.empty();
    }

    private Optional<Number> number(String key) {
        return get(key) instanceof ValueTag tag && tag.value() instanceof Number n ? Optional.of(n) : Optional.empty();
    }

    /** Copies the other's tags in; compounds under the same key are merged in turn. */
    public CompoundTag merge(CompoundTag other) {
        other.tags.forEach((key, tag) -> {
            if (tag instanceof CompoundTag from && get(key) instanceof CompoundTag into) {
                into.merge(from);
            } else {
                // An array tag's copy() in this stub returns the same tag, so both compounds share
                // one array, while the game's array tags copy their contents.
                put(key, tag.copy());
            }
        });
        return this;
    }

    @Override
    public CompoundTag copy() {
        return new CompoundTag().merge(this);
    }
}
