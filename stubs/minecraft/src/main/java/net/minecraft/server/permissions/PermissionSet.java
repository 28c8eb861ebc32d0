package net.minecraft.server.permissions;

/** Stand-in for the game: what a command source is allowed. */
@FunctionalInterface
public interface PermissionSet {

    boolean hasPermission(Permission permission);
}
