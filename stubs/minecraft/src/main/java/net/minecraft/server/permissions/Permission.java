// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.server.permissions;

/** Stand-in for the game: something a command source may be allowed. */
public interface Permission {

    /** Allowed from an op level up. */
    record HasCommandLevel(PermissionLevel level) implements Permission {
    }
}
