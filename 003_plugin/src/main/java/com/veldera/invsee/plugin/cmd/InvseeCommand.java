/*
 * Handles /invsee <player> for player senders who pass the INVSEE check. An online target other
 * than the viewer gets a writable live view through OnlineInventoryAccess. Any other name is
 * looked up as an offline player, whose data file is loaded through OfflineInventoryAccess.open
 * with the data folder, codec and server data version. That view is read-only when the access says
 * so. Both kinds of view are opened through the plugin's ViewRegistry. Tab completion lists online
 * names first, then cached offline names up to a cap.
 */
package com.veldera.invsee.plugin.cmd;

import com.veldera.invsee.plugin.InvseePlugin;
import com.veldera.invsee.plugin.PluginConfig;
import com.veldera.invsee.plugin.inv.InventoryAccess;
import com.veldera.invsee.plugin.inv.InvseeView;
import com.veldera.invsee.plugin.inv.OfflineInventoryAccess;
import com.veldera.invsee.plugin.inv.OnlineInventoryAccess;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

/**
 * {@code /invsee <player>} — live edit an online player, or open an offline one from their
 * data file (read-only when the item codec can't round-trip it safely).
 */
public final class InvseeCommand implements TabExecutor {

    /** Tab-complete cap; online players are always listed, offline names fill the rest. */
    private static final int MAX_OFFLINE_SUGGESTIONS = 200;

    private final InvseePlugin plugin;

    public InvseeCommand(InvseePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only a player can open an inventory menu.");
            return true;
        }
        Player viewer = (Player) sender;
        // Permission is checked before the usage text, so denied players learn nothing about the
        // syntax.
        if (!plugin.config().allowed(PluginConfig.Cmd.INVSEE, viewer)) {
            return Messages.denied(viewer);
        }
        if (args.length != 1) {
            viewer.sendMessage(ChatColor.RED + "Usage: /" + label + " <player>");
            return true;
        }

        // An online match always wins over reading the player's data file.
        Player online = plugin.getServer().getPlayerExact(args[0]);
        if (online != null) {
            // Viewing yourself is refused.
            if (online.equals(viewer)) {
                viewer.sendMessage(ChatColor.RED + "You can just open your own inventory.");
                return true;
            }
            // Online views are always opened writable.
            openView(viewer, new OnlineInventoryAccess(online), false);
            viewer.sendMessage(ChatColor.GREEN + "Opened inventory of " + online.getName());
            return true;
        }

        // Every name that has no online match falls through to the offline lookup.
        openOffline(viewer, args[0]);
        return true;
    }

    private void openOffline(Player viewer, String name) {
        OfflinePlayer offline = plugin.getServer().getOfflinePlayer(name);
        // Names the server has never seen are rejected here, before any file is touched.
        if (offline == null || !offline.hasPlayedBefore()) {
            viewer.sendMessage(ChatColor.RED + "That player has never joined this server.");
            return;
        }

        OfflineInventoryAccess access;
        try {
            // Passes the cached player name when there is one, and otherwise the text the viewer
            // typed.
            access = OfflineInventoryAccess.open(plugin.playerDataDir(), offline.getUniqueId(),
                    offline.getName() == null ? name : offline.getName(), plugin.itemCodec(),
                    plugin.serverDataVersion(), plugin.getLogger());
        } catch (IOException | RuntimeException e) {
            // Read and runtime failures are logged with their stack trace. The viewer gets only a
            // short message, and no view opens.
            plugin.getLogger().log(Level.WARNING, "Could not read offline data for " + name, e);
            viewer.sendMessage(ChatColor.RED + "Could not read that player's offline data.");
            return;
        }
        // A null result from open is reported the same way as an unknown player.
        if (access == null) {
            viewer.sendMessage(ChatColor.RED + "That player has never joined this server.");
            return;
        }

        // The read-only flag comes from the access, and the message that follows gives its stated
        // reason.
        openView(viewer, access, access.isReadOnly());
        if (access.isReadOnly()) {
            viewer.sendMessage(ChatColor.YELLOW + "Viewing " + access.targetName()
                    + " read-only: " + access.readOnlyReason() + ".");
        } else {
            viewer.sendMessage(ChatColor.GREEN + "Opened offline inventory of " + access.targetName()
                    + ChatColor.GRAY + " — changes save when you close it.");
        }
    }

    private void openView(Player viewer, InventoryAccess access, boolean readOnly) {
        // Opening through the registry lets onDisable close this view later.
        plugin.views().open(viewer, new InvseeView(viewer, access, readOnly));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1 && plugin.config().allowed(PluginConfig.Cmd.INVSEE, sender)) {
            // The insertion-ordered set keeps online names first and drops a name already listed.
            Set<String> names = new LinkedHashSet<>();
            for (Player p : plugin.getServer().getOnlinePlayers()) {
                names.add(p.getName());
            }
            // Previously-joined players' cached names, for offline edits.
            OfflinePlayer[] known = plugin.getServer().getOfflinePlayers();
            // The cap counts online names too but never removes them. With 30 online, offline
            // names are added until the set holds 200. With 250 online, the loop adds none and all
            // 250 are listed.
            for (int i = 0; i < known.length && names.size() < MAX_OFFLINE_SUGGESTIONS; i++) {
                String n = known[i].getName();
                // Offline players without a cached name are skipped.
                if (n != null) {
                    names.add(n);
                }
            }
            return Messages.startingWith(new ArrayList<>(names), args[0]);
        }
        return Collections.emptyList();
    }
}
