// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.world.level.storage;

/** Stand-in for the game: a folder inside the world folder. */
public record LevelResource(String id) {

    public static final LevelResource PLAYER_DATA_DIR = new LevelResource("players/data");
}
