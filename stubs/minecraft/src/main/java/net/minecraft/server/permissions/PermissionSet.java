// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.server.permissions;

/** Stand-in for the game: what a command source is allowed. */
@FunctionalInterface
public interface PermissionSet {

    boolean hasPermission(Permission permission);
}
