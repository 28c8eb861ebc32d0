// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;

/** Stand-in for the Bukkit API: a loaded plug-in. */
public interface Plugin {

    Server getServer();

    Logger getLogger();

    void onEnable();

    void onDisable();
}
