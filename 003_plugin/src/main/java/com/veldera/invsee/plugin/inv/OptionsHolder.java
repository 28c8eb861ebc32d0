package com.veldera.invsee.plugin.inv;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Holder for the options menu; tags the open inventory so the click listener can tell it apart from
 * other menus.
 */
public final class OptionsHolder implements InventoryHolder {

    private final OptionsView view;
    /**
     * Set by bind just after the chest is created with this holder; null until then.
     */
    private Inventory inventory;

    OptionsHolder(OptionsView view) {
        this.view = view;
    }

    void bind(Inventory inventory) {
        this.inventory = inventory;
    }

    public OptionsView view() {
        return view;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
