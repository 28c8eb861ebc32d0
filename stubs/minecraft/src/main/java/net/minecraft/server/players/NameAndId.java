// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

/** Stand-in for the game: a player's id and name. */
public record NameAndId(UUID id, String name) {

    public NameAndId(GameProfile profile) {
        this(profile.id(), profile.name());
    }
}
