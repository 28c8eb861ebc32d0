// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/** Stand-in for the Bukkit API: a click in an open inventory, fired before it is applied. */
public class InventoryClickEvent extends Event implements Cancellable {

    private final HumanEntity who;
    private final Inventory top;
    private final int rawSlot;
    private final boolean rightClick;
    private final InventoryAction action;
    private boolean cancelled;

    public InventoryClickEvent(HumanEntity who, Inventory top, int rawSlot, boolean rightClick, InventoryAction action) {
        this.who = who;
        this.top = top;
        this.rawSlot = rawSlot;
        this.rightClick = rightClick;
        this.action = action;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    /** The top inventory of the open view. */
    public Inventory getInventory() {
        return top;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public boolean isRightClick() {
        return rightClick;
    }

    public InventoryAction getAction() {
        return action;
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
