// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.neoforged.neoforge.server.permission.nodes;

/** Stand-in for NeoForge: the permission value types. */
public final class PermissionTypes {

    public static final PermissionType<Boolean> BOOLEAN = new PermissionType<>();

    private PermissionTypes() {
    }
}
