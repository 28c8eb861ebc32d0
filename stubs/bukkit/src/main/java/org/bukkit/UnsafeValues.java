// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit;

/** Stand-in for the Bukkit API: the server's data version, a setting of the stand-in server. */
public final class UnsafeValues {

    private final int dataVersion;

    UnsafeValues(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    public int getDataVersion() {
        return dataVersion;
    }
}
