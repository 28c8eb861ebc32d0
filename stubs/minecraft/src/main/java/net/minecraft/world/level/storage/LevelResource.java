package net.minecraft.world.level.storage;

/** Stand-in for the game: a folder inside the world folder. */
public record LevelResource(String id) {

    public static final LevelResource PLAYER_DATA_DIR = new LevelResource("players/data");
}
