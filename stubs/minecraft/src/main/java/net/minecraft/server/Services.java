// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.server;

import net.minecraft.server.players.ProfileResolver;

/** Stand-in for the game: the server's outside services; the stand-in resolves names in offline mode. */
public record Services(ProfileResolver profileResolver) {
}
