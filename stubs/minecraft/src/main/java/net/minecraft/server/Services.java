package net.minecraft.server;

import net.minecraft.server.players.ProfileResolver;

/** Stand-in for the game: the server's outside services; the stand-in resolves names in offline mode. */
public record Services(ProfileResolver profileResolver) {
}
