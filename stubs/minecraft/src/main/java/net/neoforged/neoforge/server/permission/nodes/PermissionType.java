// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.neoforged.neoforge.server.permission.nodes;

/** Stand-in for NeoForge: the type of a permission's value. */
public final class PermissionType<T> {

    PermissionType() {
    }
}
