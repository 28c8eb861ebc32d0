// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.neoforged.neoforge.server.permission.nodes;

/** Stand-in for NeoForge: extra context for a permission check; the stand-in passes none. */
public final class PermissionDynamicContext<T> {

    private PermissionDynamicContext() {
    }
}
