package com.veldera.invsee;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Starts the stand-in game server in a folder, which constructs the mod as NeoForge does, and feeds it console lines. */
final class StandInGame {

    final MinecraftServer server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    StandInGame(Path folder) throws Exception {
        server = new MinecraftServer(folder, 4325, new PrintStream(out, true, StandardCharsets.UTF_8));
        server.start();
        InvsConfig.load();
    }

    /** Runs console lines and returns what they printed. */
    String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            Main.run(server, line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    ServerPlayer player(String name) {
        return server.getPlayerList().getPlayerByName(name);
    }

    String item(String name, int slot) {
        return player(name).getInventory().getItem(slot).toString();
    }
}
