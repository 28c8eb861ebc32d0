// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.Optional;

/** Stand-in for the game: finds the profile for a player name. */
@FunctionalInterface
public interface ProfileResolver {

    Optional<GameProfile> fetchByName(String name);
}
