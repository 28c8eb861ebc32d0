// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.neoforged.fml.loading;

import java.nio.file.Path;

/** Stand-in for NeoForge: the game folders; the server sets the game folder at start. */
public enum FMLPaths {
    CONFIGDIR("config");

    private static Path root = Path.of(".");
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public static void loadAbsolutePaths(Path gameDir) {
        root = gameDir.toAbsolutePath();
    }

    public Path get() {
        return root.resolve(relative);
    }
}
