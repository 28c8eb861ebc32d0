// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit;

import java.io.File;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API: a world, kept as a folder on disk; sounds reach the players in it. */
public final class World {

    private final Server server;
    private final File folder;

    World(Server server, File folder) {
        this.server = server;
        this.folder = folder;
    }

    public String getName() {
        return folder.getName();
    }

    public File getWorldFolder() {
        return folder;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
        for (Player player : server.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                server.print(player.getName() + " hears " + sound + " (" + category + ") at " + location);
            }
        }
    }
}
