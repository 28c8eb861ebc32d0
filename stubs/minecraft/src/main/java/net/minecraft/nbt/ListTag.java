// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** Stand-in for the game's NBT: a list of tags. */
public class ListTag extends AbstractList<Tag> implements Tag {

    private final List<Tag> items = new ArrayList<>();

    @Override
    public byte getId() {
        return 9;
    }

    @Override
    public Tag get(int index) {
        return items.get(index);
    }

    @Override
    public void add(int index, Tag tag) {
        items.add(index, tag);
    }

    @Override
    public int size() {
        return items.size();
    }

    public Optional<CompoundTag> getCompound(int index) {
        return items.get(index) instanceof CompoundTag tag ? Optional.of(tag) : Optional.empty();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        items.forEach(tag -> copy.add(tag.copy()));
        return copy;
    }
}
