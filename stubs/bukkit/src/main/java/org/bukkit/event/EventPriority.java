// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.event;

/** Stand-in for the Bukkit API: the order handlers run in; the plug-in uses only the normal one. */
public enum EventPriority {
    NORMAL
}
