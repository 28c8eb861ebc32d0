package com.veldera.invsee;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A 54-slot chest view of an {@link InventoryAccess}: rows 1-3 the main storage (player slots 9-35), row 4
 * the hotbar (0-8), row 5 filler, row 6 helmet to boots then the offhand, the rest filler.
 */
final class PlayerInventoryContainer implements Container {

    private static final int SIZE = 54;

    private final InventoryAccess access;

    PlayerInventoryContainer(InventoryAccess access) {
        this.access = access;
    }

    /** The player slot a container slot shows, or -1 for filler. */
    static int toPlayerSlot(int slot) {
        if (slot < 0 || slot >= SIZE) {
            return -1;
        }
        if (slot < 27) {
            return slot + 9;
        }
        if (slot < 36) {
            return slot - 27;
        }
        if (slot >= 45 && slot <= 48) {
            // 45 shows the helmet (39) and 48 the boots (36).
            return 84 - slot;
        }
        return slot == 49 ? 40 : -1;
    }

    /** Whether a container slot only holds filler. */
    static boolean isLocked(int slot) {
        return toPlayerSlot(slot) < 0;
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    public boolean isEmpty() {
        for (int slot = 0; slot < 41; slot++) {
            if (!access.getStack(slot).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        int playerSlot = toPlayerSlot(slot);
        return playerSlot < 0 ? ItemStack.EMPTY : access.getStack(playerSlot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        int playerSlot = toPlayerSlot(slot);
        if (playerSlot >= 0) {
            access.setStack(playerSlot, stack);
        }
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack removed = getItem(slot).split(amount);
        if (!removed.isEmpty()) {
            setChanged();
        }
        return removed;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setChanged() {
        access.markDirty();
    }

    @Override
    public boolean stillValid(Player player) {
        // An offline target who logs in, or an online one who leaves, closes the menu.
        return access.isStillEditable();
    }

    @Override
    public void clearContent() {
        for (int slot = 0; slot < 41; slot++) {
            access.setStack(slot, ItemStack.EMPTY);
        }
    }
}
