/*
 * Boots a Server in a test folder at a chosen data version and loads this module's compiled
 * plug-in into it. It captures the plug-in's log messages and everything the server prints, and
 * replays console lines through Console.run.
 */
package com.veldera.invsee.plugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Console;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

/** Starts the stand-in server in a folder with this module's plug-in, loaded from its plugin.yml, and feeds it console lines. */
public final class StandInServer {

    public final Server server;
    public final JavaPlugin plugin;
    /**
     * Holds the messages of the Invsee logger in order, filled by the handler registered in the
     * constructor.
     */
    public final List<String> log = new ArrayList<>();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public StandInServer(Path folder, int dataVersion) throws Exception {
        server = new Server(folder.toFile(), dataVersion, new PrintStream(out, true, StandardCharsets.UTF_8));
        // The handler is registered before the plug-in loads, so messages logged while the plug-in
        // enables are caught.
        Logger.getLogger("Invsee").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // The plug-in is read from the module's compiled classes folder, so the build must have
        // produced target/classes first.
        plugin = server.loadPlugin(new File("target/classes"));
    }

    /** Runs console lines and returns what they printed. */
    public String run(String... lines) {
        // Clears earlier output so the result holds only what these lines printed.
        out.reset();
        for (String line : lines) {
            Console.run(server, line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
