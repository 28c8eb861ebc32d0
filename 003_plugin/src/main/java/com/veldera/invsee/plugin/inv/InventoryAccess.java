package com.veldera.invsee.plugin.inv;

import org.bukkit.inventory.ItemStack;

/**
 * Access to a target's inventory by canonical player slot.
 */
public interface InventoryAccess {

    /** The target's name, for the GUI title. */
    String targetName();

    /** The stack at a canonical player slot (0-40), or null. */
    ItemStack getItem(int playerSlot);

    /** Overwrite a canonical player slot (0-40). */
    void setItem(int playerSlot, ItemStack stack);

    /** Whether this access may currently be edited at all. */
    boolean isEditable();

    /** Whether the target is online; a live view is refreshed as the target's inventory changes. */
    boolean isLive();

    /** Called after a pull so an online target gets a client inventory refresh. */
    void afterEdit();

    /** Called when the viewer closes the menu, to persist pending offline edits. */
    void onClosed();
}
