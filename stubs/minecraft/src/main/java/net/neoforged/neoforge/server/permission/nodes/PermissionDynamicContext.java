package net.neoforged.neoforge.server.permission.nodes;

/** Stand-in for NeoForge: extra context for a permission check; the stand-in passes none. */
public final class PermissionDynamicContext<T> {

    private PermissionDynamicContext() {
    }
}
