package com.veldera.invsee.plugin.inv;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Live access to a target who is online. Reads and writes the real {@code PlayerInventory} by canonical
 * player slot: there is no serialisation, so items and their NBT are preserved exactly.
 *
 * <p>The {@link Player} is re-resolved from the UUID on each call rather than held as a reference, so a
 * target who logs off (or reconnects, producing a new {@link Player} instance) is handled as
 * "no longer editable" instead of writing through a stale reference.
 */
public final class OnlineInventoryAccess implements InventoryAccess {

    private final UUID targetId;
    private final String targetName;

    public OnlineInventoryAccess(Player target) {
        this.targetId = target.getUniqueId();
        // The name is captured once, so the menu title keeps it after the target logs off.
        this.targetName = target.getName();
    }

    private Player target() {
        return Bukkit.getPlayer(targetId);
    }

    @Override
    public String targetName() {
        return targetName;
    }

    @Override
    public ItemStack getItem(int playerSlot) {
        Player player = target();
        // While the target is offline every slot reads as empty.
        return player == null ? null : player.getInventory().getItem(playerSlot);
    }

    @Override
    public void setItem(int playerSlot, ItemStack stack) {
        Player player = target();
        if (player != null) {
            player.getInventory().setItem(playerSlot, stack);
        }
    }

    @Override
    public boolean isEditable() {
        Player player = target();
        // Dead or offline targets are refused. This makes the refresh task close an editable view.
        return player != null && player.isOnline() && !player.isDead();
    }

    @Override
    public boolean isLive() {
        return true;
    }

    @Override
    public void afterEdit() {
        Player player = target();
        if (player != null) {
            // Resends the inventory so the target's client shows the edit.
            player.updateInventory();
        }
    }

    @Override
    public void onClosed() {
        // Online edits go straight to the target's inventory; nothing to persist on close.
    }
}
