// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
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
    private ItemStack cursor;

    public HumanEntity(Server server, String name, UUID id, boolean op) {
        this.server = server;
        this.name = name;
        this.id = id;
        this.op = op;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean isOp() {
        return op;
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

    /** A crafting table's grid and result, needing no table nearby when forced. */
    public void openWorkbench(Location location, boolean force) {
        openInventory(new Inventory(null, 10, "Crafting"));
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
        int bottom = raw - top.getSize();
        Inventory clicked = bottom < 0 ? top : inventory;
        int slot = bottom < 0 ? raw : bottom < 27 ? bottom + 9 : bottom - 27;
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
