// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.inventory;

/** Stand-in for the Bukkit API: the owner an inventory was created for. */
public interface InventoryHolder {

    Inventory getInventory();
}
