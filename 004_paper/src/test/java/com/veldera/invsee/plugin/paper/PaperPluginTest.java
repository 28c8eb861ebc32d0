/*
 * Loads the Paper module's compiled plug-in and runs a full offline edit: Bob's diamonds move from
 * slot 0 to slot 3 while he is offline, are saved on close and are found there when he rejoins. It
 * also checks that the plug-in chose PaperItemCodec and that its self-test passed.
 */
package com.veldera.invsee.plugin.paper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldera.invsee.plugin.InvseePlugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.bukkit.Console;
import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Paper build, loaded from its plugin.yml, runs the offline edit job through PaperItemCodec. */
class PaperPluginTest {

    @Test
    void offlineEditRoundTripsThroughPaperCodec(@TempDir Path dir) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Server server = new Server(dir.toFile(), 4325, new PrintStream(out, true, StandardCharsets.UTF_8));
        InvseePlugin plugin = (InvseePlugin) server.loadPlugin(new File("target/classes"));
        // A lossless codec is what makes the offline view editable rather than read-only.
        assertTrue(plugin.itemCodec() instanceof PaperItemCodec && plugin.itemCodec().isLossless());
        // Raw 27 picks up Bob's slot 0 and raw 30 drops the stack into slot 3. Closing writes the
        // file, and the rejoin loads it.
        for (String line : new String[] {"join Alice op", "join Bob", "give Bob 0 DIAMOND 5", "quit Bob",
                "Alice: /invsee Bob", "click Alice 27", "click Alice 30", "close Alice", "join Bob"}) {
            Console.run(server, line);
        }
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("Alice: Opened offline inventory of Bob"));
        assertEquals(Material.DIAMOND, server.getPlayerExact("Bob").getInventory().getItem(3).getType());
    }
}
