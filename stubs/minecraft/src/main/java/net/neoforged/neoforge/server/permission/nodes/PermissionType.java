package net.neoforged.neoforge.server.permission.nodes;

/** Stand-in for NeoForge: the type of a permission's value. */
public final class PermissionType<T> {

    PermissionType() {
    }
}
