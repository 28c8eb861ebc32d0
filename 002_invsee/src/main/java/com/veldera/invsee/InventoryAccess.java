package com.veldera.invsee;

import net.minecraft.world.item.ItemStack;

/**
 * A target's 41 player slots: 0-35 the main inventory, 36-39 armor (feet to head) and 40 the offhand.
 */
interface InventoryAccess {

    ItemStack getStack(int slot);

    void setStack(int slot, ItemStack stack);

    /** Records that a stack was changed in place. */
    void markDirty();

    /** Whether the slots may still be edited; the menu closes once this turns false. */
    boolean isStillEditable();
}
