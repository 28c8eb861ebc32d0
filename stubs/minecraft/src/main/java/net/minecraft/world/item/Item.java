// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/** Stand-in for the game: an item type, by its id, with its stack size. */
public class Item implements ItemLike {

    private final String id;
    private final int maxStackSize;

    Item(String id, int maxStackSize) {
        this.id = id;
        this.maxStackSize = maxStackSize;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    @Override
    public String toString() {
        return id;
    }
}
