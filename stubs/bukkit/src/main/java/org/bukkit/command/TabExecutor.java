// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.command;

/** Stand-in for the Bukkit API: an executor that also completes. */
public interface TabExecutor extends CommandExecutor, TabCompleter {
}
