/*
 * Watches inventory clicks, drags, closes and player quits, and decides which changes reach an
 * Invsee view. Each event's inventory is matched by its holder: an OptionsHolder gets
 * settings-menu handling, an InvseeHolder gets view handling, and anything else is left alone. For
 * a view, an edit is refused when the view is read-only, the target is no longer editable, or a
 * locked control slot is touched. An allowed click or drag goes through, and the view is then
 * passed to plugin.views().schedulePull. Closing or quitting passes the player's UUID to the same
 * views object.
 */
package com.veldera.invsee.plugin.listener;

import com.veldera.invsee.plugin.InvseePlugin;
import com.veldera.invsee.plugin.PluginConfig;
import com.veldera.invsee.plugin.inv.InvseeHolder;
import com.veldera.invsee.plugin.inv.InvseeView;
import com.veldera.invsee.plugin.inv.OptionsHolder;
import com.veldera.invsee.plugin.inv.OptionsView;
import com.veldera.invsee.plugin.inv.SlotMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/** Routes inventory events, enforcing read-only views and slot locking. */
public final class InvseeListener implements Listener {

    private final InvseePlugin plugin;

    public InvseeListener(InvseePlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * With ignoreCancelled set, a click already cancelled by another listener never reaches this
     * handler, so schedulePull is not called for it.
     */
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onClick(InventoryClickEvent event) {
        OptionsView options = optionsOf(event.getInventory());
        if (options != null) {
            onOptionsClick(event, options);
            return;
        }

        InvseeView view = viewOf(event.getInventory());
        if (view == null) {
            return;
        }
        if (!allowsEdits(view, event.getWhoClicked())) {
            event.setCancelled(true);
            return;
        }

        // Raw slots count across the whole window, so only values from 0 to SlotMap.GUI_SIZE - 1
        // are taken as the menu's own slots. A click outside the window gives a negative raw slot
        // and counts as not in the menu.
        int raw = event.getRawSlot();
        boolean inMenu = raw >= 0 && raw < SlotMap.GUI_SIZE;

        // The page's controls are not real items.
        if (inMenu && SlotMap.isLocked(raw)) {
            event.setCancelled(true);
            return;
        }

        // A shift-click in the player's own inventory carries no slot, so there is no way to say
        // where the item lands in the target. Refuse and explain instead of picking a slot.
        if (!inMenu && event.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
            event.setCancelled(true);
            event.getWhoClicked().sendMessage(
                    ChatColor.GRAY + "Drag items into a specific slot \u2014 shift-click can't "
                            + "tell which one you mean.");
            return;
        }

        // The click itself is not cancelled, so the server applies it; the view reaches
        // schedulePull only after every check above has passed.
        plugin.views().schedulePull(view);
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onDrag(InventoryDragEvent event) {
        if (optionsOf(event.getInventory()) != null) {
            event.setCancelled(true);
            return;
        }

        InvseeView view = viewOf(event.getInventory());
        if (view == null) {
            return;
        }
        if (!allowsEdits(view, event.getWhoClicked())) {
            event.setCancelled(true);
            return;
        }

        // Any dragged slot in the top inventory that is locked cancels the whole drag.
        for (int raw : event.getRawSlots()) {
            // Only raw slots below SlotMap.GUI_SIZE are looked up, so slots dragged across in the
            // player's own inventory never trigger the lock check.
            if (raw < SlotMap.GUI_SIZE && SlotMap.isLocked(raw)) {
                event.setCancelled(true);
                return;
            }
        }
        plugin.views().schedulePull(view);
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        InvseeView view = viewOf(event.getInventory());
        if (view == null) {
            return;
        }
        // closeIfCurrent receives both the player's UUID and this view, while a quit passes the
        // UUID alone.
        plugin.views().closeIfCurrent(event.getPlayer().getUniqueId(), view);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        plugin.views().close(event.getPlayer().getUniqueId());
    }

    private void onOptionsClick(InventoryClickEvent event, OptionsView options) {
        // Cancelled first, so no item in the settings menu ever moves, whichever branch below
        // returns.
        event.setCancelled(true);

        HumanEntity clicker = event.getWhoClicked();
        // Checked on every click, since the permission may be lost while the menu is open.
        if (!clicker.hasPermission(PluginConfig.ADMIN_NODE)) {
            clicker.sendMessage(ChatColor.RED + "You don't have permission to change Invsee settings.");
            closeNextTick(clicker);
            return;
        }

        int raw = event.getRawSlot();
        // Clicks outside the menu's OptionsView.SIZE slots, including the player's own inventory
        // below it, are ignored after the cancel.
        if (raw < 0 || raw >= OptionsView.SIZE) {
            return;
        }
        // A true result from options.click is the signal to close the menu.
        if (options.click(raw, event.isRightClick())) {
            closeNextTick(clicker);
        }
    }

    /** Closes the GUI on the next tick, outside the click handler. */
    private void closeNextTick(HumanEntity viewer) {
        plugin.getServer().getScheduler().runTask(plugin, viewer::closeInventory);
    }

    /** Read-only views never allow edits; otherwise the target must still be editable. */
    private boolean allowsEdits(InvseeView view, HumanEntity clicker) {
        if (view.isReadOnly()) {
            return false;
        }
        if (view.access().isEditable()) {
            return true;
        }
        // Only this branch messages the clicker; a read-only view refuses silently.
        clicker.sendMessage(ChatColor.RED + view.access().targetName()
                + " is no longer available to edit.");
        return false;
    }

    private InvseeView viewOf(Inventory inventory) {
        if (inventory == null) {
            return null;
        }
        InventoryHolder holder = inventory.getHolder();
        return holder instanceof InvseeHolder ? ((InvseeHolder) holder).view() : null;
    }

    private OptionsView optionsOf(Inventory inventory) {
        if (inventory == null) {
            return null;
        }
        InventoryHolder holder = inventory.getHolder();
        return holder instanceof OptionsHolder ? ((OptionsHolder) holder).view() : null;
    }
}
