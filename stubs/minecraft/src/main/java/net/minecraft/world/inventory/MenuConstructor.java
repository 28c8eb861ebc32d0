// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** Stand-in for the game: makes a menu for a player. */
@FunctionalInterface
public interface MenuConstructor {

    AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player);
}
