// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.command;

/** Stand-in for the Bukkit API: whoever runs a command, a player or the console. */
public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String node);
}
