// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/** Stand-in for the Bukkit API: a drag of the cursor stack over several raw slots. */
public class InventoryDragEvent extends Event implements Cancellable {

    private final HumanEntity who;
    private final Inventory top;
    private final Set<Integer> rawSlots;
    private boolean cancelled;

    public InventoryDragEvent(HumanEntity who, Inventory top, Set<Integer> rawSlots) {
        this.who = who;
        this.top = top;
        this.rawSlots = rawSlots;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public Inventory getInventory() {
        return top;
    }

    public Set<Integer> getRawSlots() {
        return rawSlots;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
