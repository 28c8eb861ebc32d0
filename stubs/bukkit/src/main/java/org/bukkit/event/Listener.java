// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.event;

/** Stand-in for the Bukkit API: marks a class whose {@link EventHandler} methods receive events. */
public interface Listener {
}
