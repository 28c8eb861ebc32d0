/*
 * Handles /craft on a Bukkit-style server: a player allowed by the CRAFT mode gets a crafting
 * table opened without any block, and other senders get a refusal.
 */
package com.veldera.invsee.plugin.cmd;

import com.veldera.invsee.plugin.InvseePlugin;
import com.veldera.invsee.plugin.PluginConfig;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

/**
 * /craft opens a portable crafting table, with no table nearby.
 */
public final class CraftCommand implements TabExecutor {

    private final InvseePlugin plugin;

    public CraftCommand(InvseePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only a player can open a crafting table.");
            // Returning true stops the server from printing the command's usage text.
            return true;
        }
        Player viewer = (Player) sender;
        if (!plugin.config().allowed(PluginConfig.Cmd.CRAFT, viewer)) {
            // Whatever Messages.denied returns becomes this command's result.
            return Messages.denied(viewer);
        }
        // force = true: no crafting table needs to be at the location.
        viewer.openWorkbench(null, true);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // The command takes no arguments, so nothing is suggested.
        return Collections.emptyList();
    }
}
