// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit;

/** Stand-in for the Bukkit API: the sounds the code plays. */
public enum Sound {
    BLOCK_ENDER_CHEST_OPEN
}
