package com.veldera.invsee.plugin.inv;

import com.veldera.invsee.plugin.PluginConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * The {@code /invs gui} menu: an admin GUI that cycles each view command among the three permission
 * {@linkplain PluginConfig.Perm levels}.
 *
 * <p>This view holds no state of its own beyond its {@link Inventory}; every button reads the live
 * {@link PluginConfig}, so a change is reflected whenever the menu is refreshed.
 */
public final class OptionsView {

    /**
     * Three rows of nine.
     */
    public static final int SIZE = 27;

    /** The close button. */
    public static final int CLOSE_SLOT = 22;

    private static final int HEADER_SLOT = 4;

    /** One slot per view command. */
    private static final int[] BUTTON_SLOTS = {10, 12, 14, 16};

    private static final PluginConfig.Cmd[] BUTTON_CMDS = {
            PluginConfig.Cmd.EC, PluginConfig.Cmd.EC_OTHER, PluginConfig.Cmd.CRAFT, PluginConfig.Cmd.INVSEE};

    private static final Material[] BUTTON_ICONS = {
            Material.ENDER_CHEST, Material.ENDER_EYE, Material.CRAFTING_TABLE, Material.CHEST};

    /** The command as a player types it, since a button is labelled with the command not the node. */
    private static final String[] BUTTON_LABELS = {"/ec", "/ec <player>", "/craft", "/invsee <player>"};

    private final PluginConfig config;
    private final Inventory gui;

    public OptionsView(PluginConfig config) {
        this.config = config;
        OptionsHolder holder = new OptionsHolder(this);
        this.gui = Bukkit.createInventory(holder, SIZE, ChatColor.DARK_GRAY + "Invsee options");
        holder.bind(gui);
        refresh();
    }

    public Inventory gui() {
        return gui;
    }

    /** Redraw every button: its label, its colour-coded mode, and its permission node. */
    public void refresh() {
        for (int slot = 0; slot < SIZE; slot++) {
            // Every slot is refilled first, so nothing stale survives; the header, buttons and
            // close button then go on top.
            gui.setItem(slot, MenuItems.filler());
        }

        gui.setItem(HEADER_SLOT, MenuItems.icon(Material.BOOK,
                ChatColor.GOLD + "" + ChatColor.BOLD + "Invsee options",
                MenuItems.hint("Left-click a command to open it up,"),
                MenuItems.hint("right-click to lock it down.")));

        for (int i = 0; i < BUTTON_SLOTS.length; i++) {
            gui.setItem(BUTTON_SLOTS[i], button(i));
        }

        gui.setItem(CLOSE_SLOT, MenuItems.icon(Material.BARRIER, ChatColor.RED + "Close"));
    }

    /**
     * Handle a click on {@code guiSlot}: a button cycles its command's mode, then the menu is redrawn.
     *
     * <p>A primary click steps forward through ALL, PERM, OFF and a secondary click steps back, wrapping
     * at both ends.
     *
     * @return true if this was the close button, which the caller should answer by shutting the menu
     */
    public boolean click(int guiSlot, boolean secondary) {
        if (guiSlot == CLOSE_SLOT) {
            return true;
        }
        int index = buttonIndex(guiSlot);
        if (index < 0) {
            return false; // the header book, or a filler
        }
        PluginConfig.Cmd cmd = BUTTON_CMDS[index];
        // The mode is stored before the redraw, so the button shows the new mode.
        config.set(cmd, cycle(config.perm(cmd), secondary));
        refresh();
        return false;
    }

    private ItemStack button(int index) {
        PluginConfig.Cmd cmd = BUTTON_CMDS[index];
        PluginConfig.Perm perm = config.perm(cmd);
        return MenuItems.icon(BUTTON_ICONS[index],
                ChatColor.YELLOW + BUTTON_LABELS[index] + ChatColor.GRAY + " - " + colour(perm) + perm.label(),
                MenuItems.hint(cmd.description),
                MenuItems.hint("Permission node: " + cmd.node));
    }

    private static ChatColor colour(PluginConfig.Perm perm) {
        return switch (perm) {
            case ALL -> ChatColor.GREEN;
            case PERM -> ChatColor.GOLD;
            // Covers OFF and any level not listed above.
            default -> ChatColor.RED;
        };
    }

    /** Step one mode forward (or back) the ALL to PERM to OFF ring, wrapping at both ends. */
    private static PluginConfig.Perm cycle(PluginConfig.Perm current, boolean backwards) {
        PluginConfig.Perm[] order = {PluginConfig.Perm.ALL, PluginConfig.Perm.PERM, PluginConfig.Perm.OFF};
        // If current is not in the ring, at stays 0 and the step is taken as if from ALL.
        int at = 0;
        for (int i = 0; i < order.length; i++) {
            if (order[i] == current) {
                at = i;
            }
        }
        int next = backwards ? at - 1 : at + 1;
        // floorMod wraps both ways. Back from ALL gives -1, which becomes 2 (OFF); forward from
        // OFF gives 3, which becomes 0 (ALL).
        return order[Math.floorMod(next, order.length)];
    }

    /** The slot of the button that controls {@code cmd}, or -1. */
    public static int buttonSlot(PluginConfig.Cmd cmd) {
        // A command with no button yields -1.
        for (int i = 0; i < BUTTON_CMDS.length; i++) {
            if (BUTTON_CMDS[i] == cmd) {
                return BUTTON_SLOTS[i];
            }
        }
        return -1;
    }

    private static int buttonIndex(int guiSlot) {
        for (int i = 0; i < BUTTON_SLOTS.length; i++) {
            if (BUTTON_SLOTS[i] == guiSlot) {
                return i;
            }
        }
        return -1;
    }
}
