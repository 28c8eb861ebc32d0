// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;

/** Stand-in for the Bukkit API: a player connected to the stand-in server, standing at the spawn. */
public class Player extends HumanEntity implements OfflinePlayer {

    public Player(Server server, String name, UUID id, boolean op) {
        super(server, name, id, op);
    }

    public boolean isOnline() {
        return server.getPlayer(getUniqueId()) == this;
    }

    @Override
    public boolean hasPlayedBefore() {
        return true;
    }

    public boolean isDead() {
        return false;
    }

    public World getWorld() {
        return server.getWorlds().get(0);
    }

    public Location getLocation() {
        return getWorld().getSpawnLocation();
    }

    /** Resends the inventory to the client; the stand-in has no client, its inventory is already current. */
    public void updateInventory() {
    }
}
