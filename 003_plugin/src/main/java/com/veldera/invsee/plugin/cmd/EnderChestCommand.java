/*
 * Handles /ec. With no argument it opens the sender's own ender chest, gated by the EC mode. With
 * a name it opens that online player's ender chest, gated by EC_OTHER. Both paths go through open.
 * Tab completion offers online names only to senders who pass the EC_OTHER check.
 */
package com.veldera.invsee.plugin.cmd;

import com.veldera.invsee.plugin.InvseePlugin;
import com.veldera.invsee.plugin.PluginConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public final class EnderChestCommand implements TabExecutor {

    private final InvseePlugin plugin;

    public EnderChestCommand(InvseePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A console sender has no inventory to open. Returning true keeps Bukkit from printing the
        // plugin.yml usage text.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only a player can open an ender chest.");
            return true;
        }
        Player viewer = (Player) sender;
        PluginConfig cfg = plugin.config();

        if (args.length == 0) {
            if (!cfg.allowed(PluginConfig.Cmd.EC, viewer)) {
                // Messages.denied always returns true, so the caller can return its result
                // directly.
                return Messages.denied(viewer);
            }
            open(viewer, viewer);
            return true;
        }

        // /ec <player>
        if (!cfg.allowed(PluginConfig.Cmd.EC_OTHER, viewer)) {
            return Messages.denied(viewer);
        }
        // Only online players are looked up here, by exact name. Arguments after the first are
        // ignored.
        Player target = plugin.getServer().getPlayerExact(args[0]);
        if (target == null) {
            viewer.sendMessage(ChatColor.RED + "That player is not online.");
            return true;
        }
        open(viewer, target);
        viewer.sendMessage(ChatColor.GREEN + "Opened ender chest of " + target.getName());
        return true;
    }

    private void open(Player viewer, Player target) {
        // Opens the target's own ender chest inventory, so the viewer's edits change it directly.
        // The sound pitch that follows is 0.9 plus nextFloat times 0.1, so it falls in [0.9, 1.0).
        viewer.openInventory(target.getEnderChest());
        // Ender chest opening sound at the viewer, with a slight pitch variation.
        viewer.getWorld().playSound(viewer.getLocation(),
                Sound.BLOCK_ENDER_CHEST_OPEN, SoundCategory.BLOCKS, 0.5F,
                ThreadLocalRandom.current().nextFloat() * 0.1F + 0.9F);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Names are suggested only for the first argument and only to senders who could use /ec
        // <player>.
        if (args.length == 1 && plugin.config().allowed(PluginConfig.Cmd.EC_OTHER, sender)) {
            List<String> names = new ArrayList<>();
            for (Player p : plugin.getServer().getOnlinePlayers()) {
                names.add(p.getName());
            }
            return Messages.startingWith(names, args[0]);
        }
        return Collections.emptyList();
    }
}
