// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.fabricmc.loader.api;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Fabric Loader: which mods are loaded; the stand-in server sets them. */
public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Set<String> loaded = new HashSet<>();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return loaded.contains(id);
    }

    /** The mod ids the server has loaded. */
    public Set<String> loadedMods() {
        return loaded;
    }
}
