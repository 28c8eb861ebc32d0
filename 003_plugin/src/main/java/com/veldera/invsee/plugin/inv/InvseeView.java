package com.veldera.invsee.plugin.inv;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * One open {@code /invsee} menu: the chest {@link Inventory} a viewer sees, the {@link InventoryAccess}
 * it is bound to, and whether it is read-only.
 *
 * <p>Each view owns its own {@link Inventory}, so nothing is shared between two viewers of the same
 * target. Online views are re-pushed about once a second so an open view tracks the player.
 */
public final class InvseeView {

    /** The filler for a slot the view never maps. */
    private static final ItemStack SPACER = MenuItems.filler();

    private final UUID viewerId;
    private final InventoryAccess access;
    private final boolean readOnly;
    private final Inventory gui;
    private boolean pullPending;

    public InvseeView(Player viewer, InventoryAccess access, boolean readOnly) {
        this.viewerId = viewer.getUniqueId();
        this.access = access;
        this.readOnly = readOnly;

        InvseeHolder holder = new InvseeHolder(this);
        // A red title marks a read-only view. The empty string turns the colour into a String for
        // the concatenation.
        String colour = readOnly ? ChatColor.RED + "" : ChatColor.DARK_GRAY + "";
        String title = colour + access.targetName() + "'s Inventory";
        // The holder must exist before the chest and be bound after it, because each refers to the
        // other.
        gui = Bukkit.createInventory(holder, SlotMap.GUI_SIZE, trimTitle(title));
        holder.bind(gui);

        // Filler is placed only once: pushToGui and pullFromGui skip unmapped slots, so it stays
        // put.
        for (int slot = 0; slot < SlotMap.GUI_SIZE; slot++) {
            if (SlotMap.isLocked(slot)) {
                gui.setItem(slot, SPACER.clone());
            }
        }
        pushToGui();
    }

    /** Cuts a title longer than 32 characters down to 32. */
    private static String trimTitle(String title) {
        // The colour code at the front counts toward the 32 characters.
        return title.length() <= 32 ? title : title.substring(0, 32);
    }

    public UUID viewerId() {
        return viewerId;
    }

    public InventoryAccess access() {
        return access;
    }

    public Inventory gui() {
        return gui;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /** Whether a write-back has been scheduled for this view but has not run yet. */
    public boolean isPullPending() {
        return pullPending;
    }

    public void markPullPending() {
        this.pullPending = true;
    }

    /** The player viewing this view, or null once they have logged off. */
    public Player viewer() {
        return Bukkit.getPlayer(viewerId);
    }

    /** Overwrite every mapped GUI slot from the access state. */
    public void pushToGui() {
        for (int slot = 0; slot < SlotMap.GUI_SIZE; slot++) {
            int playerSlot = SlotMap.toPlayerSlot(slot);
            if (playerSlot < 0) {
                continue;
            }
            ItemStack current = access.getItem(playerSlot);
            // A clone, so a click in the GUI never changes the access's stack until a pull.
            gui.setItem(slot, current == null ? null : current.clone());
        }
    }

    /** Write the GUI contents back to the access: the change path for both online and offline targets. */
    public void pullFromGui() {
        // Cleared before the read-only return, so a queued pull on a view that cannot be edited
        // still lets the refresh task resume pushing.
        pullPending = false;
        if (readOnly || !access.isEditable()) {
            return;
        }
        for (int slot = 0; slot < SlotMap.GUI_SIZE; slot++) {
            int playerSlot = SlotMap.toPlayerSlot(slot);
            if (playerSlot < 0) {
                continue;
            }
            ItemStack shown = gui.getItem(slot);
            access.setItem(playerSlot, shown == null ? null : shown.clone());
        }
        // Runs once, after every slot has been written.
        access.afterEdit();
    }
}
