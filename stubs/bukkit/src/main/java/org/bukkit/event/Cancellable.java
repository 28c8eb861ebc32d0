// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.event;

/** Stand-in for the Bukkit API: an event whose action the server skips when it is cancelled. */
public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
