package com.veldera.invsee;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Classic 6-row chest-style menu bound to a live {@link PlayerInventoryContainer}.
 * All edits go straight to the target player's inventory.
 */
public class InvseeMenu extends ChestMenu {

    /** 6 rows × 9 columns = 54 slots. */
    public InvseeMenu(int containerId, Inventory playerInv, Container target) {
        // The height is fixed at 6. Slots 0 to 53 are the target, and 54 onward are the viewer's
        // own inventory.
        super(MenuType.GENERIC_9x6, containerId, playerInv, target, 6);
        // Locked slots show a filler and cannot be changed.
        for (int i = 0; i < 54; i++) {
            // Which slots are locked is decided by PlayerInventoryContainer.isLocked.
            if (PlayerInventoryContainer.isLocked(i)) {
                lockSlot(i, Ui.filler());
            }
        }
    }

    /** Shift-click moves items between the target half and the viewer's own inventory. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        // Locked slots refuse pickup, so shift-clicking a filler does nothing.
        if (!slot.hasItem() || !slot.mayPickup(player)) {
            return ItemStack.EMPTY;
        }
        ItemStack inSlot = slot.getItem();
        ItemStack original = inSlot.copy();

        if (index < 54) {
            // From the target slots into the viewer's inventory.
            if (!this.moveItemStackTo(inSlot, 54, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else {
            // From the viewer's inventory into the target's first 36 slots.
            if (!this.moveItemStackTo(inSlot, 0, 36, false)) {
                return ItemStack.EMPTY;
            }
        }

        if (inSlot.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // The pre-move copy is returned, not the emptied stack.
        return original;
    }

    /** Replaces a slot with a locked one that always shows {@code display}. */
    private void lockSlot(int idx, ItemStack display) {
        Slot original = this.slots.get(idx);
        Slot locked = new Slot(original.container, original.getContainerSlot(), original.x, original.y) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            @Override public boolean mayPickup(Player p) { return false; }
            // The same display stack is returned every time, and set and remove do nothing, so
            // this slot never reads or writes the target's real item.
            @Override public ItemStack getItem() { return display; }
            @Override public void set(ItemStack stack) { }
            @Override public ItemStack remove(int amount) { return ItemStack.EMPTY; }
        };
        locked.index = idx;
        this.slots.set(idx, locked);
    }
}
