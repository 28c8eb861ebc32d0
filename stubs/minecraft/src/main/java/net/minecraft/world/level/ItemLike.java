// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Stand-in for the game: anything that stands for an item. */
public interface ItemLike {

    Item asItem();
}
