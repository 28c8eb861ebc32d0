package com.veldera.invsee.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the Bukkit plug-in, run through the stand-in server's console as a server owner runs it. */
class PluginJobsTest {

    @TempDir
    Path dir;

    @Test
    void enableWritesConfigVerifiesCodecAndBindsCommands() throws Exception {
        StandInServer s = new StandInServer(dir, 4325);
        assertTrue(Files.readString(dir.resolve("plugins/Invsee/config.yml")).contains("ec_other: op"));
        assertTrue(s.log.contains("Item codec verified: offline inventories are editable."), s.log.toString());
        String out = s.run("console: /ec", "console: /craft", "console: /invsee Bob", "console: /invs reload");
        assertEquals("console: Only a player can open an ender chest.\nconsole: Only a player can open a crafting table.\n"
                + "console: Only a player can open an inventory menu.\nconsole: Invsee config reloaded.\n", out);
    }
}
