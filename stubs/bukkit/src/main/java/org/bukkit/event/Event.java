// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.event;

/** Stand-in for the Bukkit API: something that happened on the server, handed to listeners. */
public abstract class Event {
}
