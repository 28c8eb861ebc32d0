package net.minecraft.server.permissions;

/** Stand-in for the game: something a command source may be allowed. */
public interface Permission {

    /** Allowed from an op level up. */
    record HasCommandLevel(PermissionLevel level) implements Permission {
    }
}
