// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit;

/** Stand-in for the Bukkit API: sound channels. */
public enum SoundCategory {
    BLOCKS
}
