// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.command;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Bukkit API: a command declared in a plug-in's plugin.yml. */
public final class PluginCommand extends Command {

    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String usage) {
        super(usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /** Runs the executor and prints the usage, with the label for {@code <command>}, when it returns false. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (executor == null || executor.onCommand(sender, this, label, args)) {
            return true;
        }
        if (!getUsage().isEmpty()) {
            sender.sendMessage(getUsage().replace("<command>", label));
        }
        return false;
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> out = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
        return out == null ? Collections.emptyList() : out;
    }
}
