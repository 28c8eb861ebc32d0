package com.veldera.invsee;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Live access to an online player's inventory: reads and writes go straight to it.
 */
final class OnlineInventoryAccess implements InventoryAccess {

    private final ServerPlayer target;

    OnlineInventoryAccess(ServerPlayer target) {
        this.target = target;
    }

    @Override
    public ItemStack getStack(int slot) {
        return target.getInventory().getItem(slot);
    }

    @Override
    public void setStack(int slot, ItemStack stack) {
        target.getInventory().setItem(slot, stack);
    }

    @Override
    public void markDirty() {
        target.getInventory().setChanged();
    }

    @Override
    public boolean isStillEditable() {
        // Editable while the target is still connected.
        return !target.hasDisconnected();
    }
}
