// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package me.lucko.fabric.api.permissions.v0;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for the permissions API: true for a node the server grants the player, else the default. */
public final class Permissions {

    private Permissions() {
    }

    public static boolean check(CommandSourceStack source, String permission, boolean defaultValue) {
        ServerPlayer player = source.getPlayer();
        return player != null && player.server.isGranted(player.getUUID(), permission) || defaultValue;
    }
}
