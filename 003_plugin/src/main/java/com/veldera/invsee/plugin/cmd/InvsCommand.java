/*
 * Dispatches /invs on its first argument to help, gui, options or reload; any other word gets an
 * error. Help lists only the commands the sender passes PluginConfig.allowed for, and lists the
 * admin lines only for holders of the admin node. Options shows the modes or changes one through
 * PluginConfig.set. Gui opens the OptionsView menu. Reload goes through the plugin's reloadConfig
 * override. Tab completion follows the same admin gating.
 */
package com.veldera.invsee.plugin.cmd;

import com.veldera.invsee.plugin.InvseePlugin;
import com.veldera.invsee.plugin.PluginConfig;
import com.veldera.invsee.plugin.inv.OptionsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public final class InvsCommand implements TabExecutor {

    private final InvseePlugin plugin;

    public InvsCommand(InvseePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Subcommand words match in any case, and a bare /invs is treated as help.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            return help(sender);
        }
        if (args[0].equalsIgnoreCase("gui")) {
            return gui(sender);
        }
        if (args[0].equalsIgnoreCase("options")) {
            return options(sender, args);
        }
        if (args[0].equalsIgnoreCase("reload")) {
            return reload(sender);
        }
        // Uses the label typed, so the hint names whatever alias the sender used.
        sender.sendMessage(ChatColor.RED + "Unknown subcommand. Try /" + label + " help.");
        return true;
    }

    private boolean help(CommandSender sender) {
        PluginConfig cfg = plugin.config();
        boolean admin = sender.hasPermission(PluginConfig.ADMIN_NODE);

        sender.sendMessage(Messages.header("Invsee"));
        // Uses the same check the commands themselves use. For example, with ec set to off, the
        // /ec line is hidden even from ops.
        if (cfg.allowed(PluginConfig.Cmd.EC, sender)) {
            sender.sendMessage(Messages.line("/ec", "Open your ender chest."));
        }
        if (cfg.allowed(PluginConfig.Cmd.CRAFT, sender)) {
            sender.sendMessage(Messages.line("/craft", "Open a portable crafting table."));
        }
        if (cfg.allowed(PluginConfig.Cmd.EC_OTHER, sender)) {
            sender.sendMessage(Messages.line("/ec <player>", "Open another player's ender chest."));
        }
        if (cfg.allowed(PluginConfig.Cmd.INVSEE, sender)) {
            sender.sendMessage(Messages.line("/invsee <player>", "Open another player's inventory (online or offline)."));
        }
        if (admin) {
            sender.sendMessage(Messages.line("/invs gui", "Change permission settings in a menu."));
            sender.sendMessage(Messages.line("/invs options", "Show / change permission settings as text."));
            sender.sendMessage(Messages.line("/invs reload", "Reload config.yml."));
        }
        // Help is always available, so this line and the note appear for every sender.
        sender.sendMessage(Messages.line("/invs help", "Show this help."));
        sender.sendMessage(Messages.note("Make sure you have enough rights to access the full commands list."));
        return true;
    }

    /** Open the permission options menu for a player. */
    private boolean gui(CommandSender sender) {
        // The admin check comes before the player check, so a non-admin console gets the denial,
        // not the player-only hint.
        if (!sender.hasPermission(PluginConfig.ADMIN_NODE)) {
            return Messages.denied(sender);
        }
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only a player can open the options menu. Try /invs options.");
            return true;
        }
        ((Player) sender).openInventory(new OptionsView(plugin.config()).gui());
        sender.sendMessage(Messages.note("Left-click a command to open it up, right-click to lock it down."));
        return true;
    }

    private boolean options(CommandSender sender, String[] args) {
        if (!sender.hasPermission(PluginConfig.ADMIN_NODE)) {
            return Messages.denied(sender);
        }
        PluginConfig cfg = plugin.config();

        // /invs options  -> show current settings
        if (args.length == 1) {
            // Rows follow enum order (ec, ec_other, craft, invsee), each showing the current
            // mode's label.
            sender.sendMessage(Messages.header("Invsee options"));
            for (PluginConfig.Cmd cmd : PluginConfig.Cmd.values()) {
                sender.sendMessage(Messages.option(cmd.key, cfg.perm(cmd).label()));
            }
            sender.sendMessage(ChatColor.GRAY + "  Change with: " + ChatColor.YELLOW + "/invs options <command> <all|op|off>"
                    + ChatColor.GRAY + " or " + ChatColor.YELLOW + "/invs gui");
            return true;
        }

        // /invs options <cmd> <mode>
        if (args.length != 3) {
            sender.sendMessage(ChatColor.RED + "Usage: /invs options <command> <all|op|off>");
            return true;
        }
        // Matches the config key in any case, so EC_OTHER finds ec_other. Any other text gives
        // null.
        PluginConfig.Cmd cmd = PluginConfig.Cmd.byKey(args[1]);
        if (cmd == null) {
            sender.sendMessage(ChatColor.RED + "Unknown command name. Use: ec, ec_other, craft, invsee.");
            return true;
        }
        // Besides all, op and off, parse also accepts perm and disabled, in any case.
        PluginConfig.Perm mode = PluginConfig.Perm.parse(args[2]);
        if (mode == null) {
            sender.sendMessage(ChatColor.RED + "Unknown permission. Use: all, op, off.");
            return true;
        }

        // Sets the mode in memory and saves config.yml at once, so the next allowed check uses it.
        // For example, /invs options craft op stores permissions.craft: op.
        cfg.set(cmd, mode);
        sender.sendMessage(ChatColor.GREEN + "Set " + ChatColor.YELLOW + "/" + cmd.key
                + ChatColor.GREEN + " to " + ChatColor.WHITE + mode.label());
        return true;
    }

    private boolean reload(CommandSender sender) {
        if (!sender.hasPermission(PluginConfig.ADMIN_NODE)) {
            return Messages.denied(sender);
        }
        // The override reloads the file and then PluginConfig.load, which resets defaults first,
        // so keys missing from the file fall back to those defaults.
        plugin.reloadConfig();
        sender.sendMessage(ChatColor.GREEN + "Invsee config reloaded.");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        boolean admin = sender.hasPermission(PluginConfig.ADMIN_NODE);

        if (args.length == 1) {
            // help is offered to everyone; gui, options and reload are added only for admins.
            List<String> sub = new ArrayList<>(Collections.singletonList("help"));
            if (admin) {
                sub.addAll(Arrays.asList("gui", "options", "reload"));
            }
            return Messages.startingWith(sub, args[0]);
        }

        // Deeper completion is given only to admins typing the options subcommand.
        if (admin && args[0].equalsIgnoreCase("options")) {
            if (args.length == 2) {
                List<String> keys = new ArrayList<>();
                for (PluginConfig.Cmd cmd : PluginConfig.Cmd.values()) {
                    keys.add(cmd.key);
                }
                return Messages.startingWith(keys, args[1]);
            }
            if (args.length == 3) {
                // Suggests only the three tokens that set writes, not the perm or disabled
                // aliases.
                return Messages.startingWith(Arrays.asList("all", "op", "off"), args[2].toLowerCase(Locale.ROOT));
            }
        }

        return Collections.emptyList();
    }
}
