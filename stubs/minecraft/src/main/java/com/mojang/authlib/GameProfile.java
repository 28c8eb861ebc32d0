// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package com.mojang.authlib;

import java.util.UUID;

/** Stand-in for authlib: a player's id and name. */
public record GameProfile(UUID id, String name) {
}
