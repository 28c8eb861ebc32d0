package com.veldera.invsee.plugin.inv;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * The inventory holder for the menu itself. Marks an open inventory as one of ours, and points back to
 * the view.
 */
public final class InvseeHolder implements InventoryHolder {

    private final InvseeView view;
    /**
     * Set by bind just after the chest is created with this holder; null until then.
     */
    private Inventory inventory;

    InvseeHolder(InvseeView view) {
        this.view = view;
    }

    void bind(Inventory inventory) {
        this.inventory = inventory;
    }

    public InvseeView view() {
        return view;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
