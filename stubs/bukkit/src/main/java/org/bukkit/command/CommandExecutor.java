// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.command;

/** Stand-in for the Bukkit API: runs a command; false makes the server print its usage. */
public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
