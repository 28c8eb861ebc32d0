// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.entity;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API: a human with a 41-slot inventory (0-35, 36-39 boots to helmet, 40 off
 * hand), a 27-slot ender chest, an open inventory and a cursor; clicks are applied as a server does.
 */
public class HumanEntity implements CommandSender {

    protected final Server server;
    private final String name;
    private final UUID id;
    private final boolean op;
    private final Inventory inventory = new Inventory(null, 41, "Inventory");
    private final Inventory enderChest = new Inventory(null, 27, "Ender Chest");
    private Inventory open;
    private Inventory workbench;
    private ItemStack cursor;

    public HumanEntity(Server server, String name, UUID id, boolean op) {
        this.server = server;
        this.name = name;
        this.id = id;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return id;
    }

    @Override
    public void sendMessage(String message) {
        server.print(name + ": " + message);
    }

    /** Per the defaults declared in plugin.yml; an undeclared node is for ops. */
    @Override
    public boolean hasPermission(String node) {
        return switch (server.getPermissionDefault(node)) {
            case "true" -> true;
            case "false" -> false;
            case "not op" -> !op;
            default -> op;
        };
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    /** The open (top) inventory, or null when none is open. */
    public Inventory getOpenInventory() {
        return open;
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    /** Closes the inventory that is open, with its close event, then opens this one. */
    public void openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
    }

    /** A crafting table's result and grid (slots 1-9, given back on close), needing no table nearby when forced. */
    public void openWorkbench(Location location, boolean force) {
        openInventory(new Inventory(null, 10, "Crafting"));
        workbench = open;
    }

    public void closeInventory() {
        if (open == null) {
            return;
        }
        Inventory closed = open;
        open = null;
        if (cursor != null) {
            add(inventory, cursor, 36);
            cursor = null;
        }
        if (closed == workbench) {
            for (int slot = 1; slot < 10; slot++) {
                if (closed.getItem(slot) != null) {
                    add(inventory, closed.getItem(slot), 36);
                    closed.setItem(slot, null);
                }
            }
        }
        server.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
    }

    /**
     * A click on a raw slot of the open view (the top inventory first, then the player's 27 main and
     * 9 hotbar slots): fires the click event and applies the click unless it is cancelled.
     */
    public void click(int raw, boolean right, boolean shift) {
        Inventory top = open;
        if (top == null || raw < 0 || raw >= top.getSize() + 36) {
            return;
        }
        Inventory clicked = raw < top.getSize() ? top : inventory;
        int slot = slotAt(raw);
        ItemStack item = clicked.getItem(slot);

        InventoryAction action;
        if (item == null && (shift || cursor == null)) {
            action = InventoryAction.NOTHING;
        } else if (shift) {
            action = InventoryAction.MOVE_TO_OTHER_INVENTORY;
        } else if (cursor == null) {
            action = right ? InventoryAction.PICKUP_HALF : InventoryAction.PICKUP_ALL;
        } else if (item == null || item.isSimilar(cursor)) {
            action = right ? InventoryAction.PLACE_ONE : InventoryAction.PLACE_ALL;
        } else {
            action = InventoryAction.SWAP_WITH_CURSOR;
        }
        InventoryClickEvent event = new InventoryClickEvent(this, top, raw, right, action);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        switch (action) {
            case MOVE_TO_OTHER_INVENTORY -> clicked.setItem(slot,
                    clicked == top ? add(inventory, item, 36) : add(top, item, top.getSize()));
            case PICKUP_ALL -> {
                cursor = item;
                clicked.setItem(slot, null);
            }
            case PICKUP_HALF -> {
                int taken = (item.getAmount() + 1) / 2;
                cursor = withAmount(item, taken);
                clicked.setItem(slot, withAmount(item, item.getAmount() - taken));
            }
            case PLACE_ALL, PLACE_ONE -> {
                int there = item == null ? 0 : item.getAmount();
                int moved = Math.min(cursor.getMaxStackSize() - there,
                        action == InventoryAction.PLACE_ONE ? 1 : cursor.getAmount());
                clicked.setItem(slot, withAmount(cursor, there + moved));
                cursor = withAmount(cursor, cursor.getAmount() - moved);
            }
            case SWAP_WITH_CURSOR -> {
                clicked.setItem(slot, cursor);
                cursor = item;
            }
            default -> {
            }
        }
    }

    /**
     * A left drag of the cursor stack over raw slots of the open view: fires the drag event, then, unless it
     * is cancelled, puts an even share on each slot that is empty or holds the same item; the rest stays on
     * the cursor.
     */
    public void drag(Set<Integer> raws) {
        Inventory top = open;
        if (top == null || cursor == null || raws.isEmpty()
                || raws.stream().anyMatch(raw -> raw < 0 || raw >= top.getSize() + 36)) {
            return;
        }
        InventoryDragEvent event = new InventoryDragEvent(this, top, raws);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        int share = cursor.getAmount() / raws.size();
        int left = cursor.getAmount();
        for (int raw : raws) {
            Inventory target = raw < top.getSize() ? top : inventory;
            ItemStack there = target.getItem(slotAt(raw));
            if (there == null || there.isSimilar(cursor)) {
                int have = there == null ? 0 : there.getAmount();
                int moved = Math.min(cursor.getMaxStackSize() - have, share);
                target.setItem(slotAt(raw), withAmount(cursor, have + moved));
                left -= moved;
            }
        }
        cursor = withAmount(cursor, left);
    }

    /** The slot a raw slot of the open view shows: the top inventory's, then the player's 27 main and 9 hotbar. */
    private int slotAt(int raw) {
        int bottom = raw - open.getSize();
        return bottom < 0 ? raw : bottom < 27 ? bottom + 9 : bottom - 27;
    }

    /** Merges into similar stacks among the first {@code slots}, then fills empty ones; returns what is left. */
    private static ItemStack add(Inventory target, ItemStack stack, int slots) {
        int left = stack.getAmount();
        for (int pass = 0; pass < 2 && left > 0; pass++) {
            for (int slot = 0; slot < slots && left > 0; slot++) {
                ItemStack there = target.getItem(slot);
                if (pass == 0 ? stack.isSimilar(there) : there == null) {
                    int have = there == null ? 0 : there.getAmount();
                    int moved = Math.min(stack.getMaxStackSize() - have, left);
                    target.setItem(slot, withAmount(stack, have + moved));
                    left -= moved;
                }
            }
        }
        return withAmount(stack, left);
    }

    private static ItemStack withAmount(ItemStack stack, int amount) {
        if (amount <= 0) {
            return null;
        }
        ItemStack copy = stack.clone();
        copy.setAmount(amount);
        return copy;
    }
}
