// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in server's console: {@code java -jar bukkit-stub-server.jar FOLDER PLUGIN.jar...} starts a
 * server in FOLDER, loads and enables the plug-ins, reads console lines until end of input, then
 * disables them. The data version is the setting {@code -Dbukkit.dataVersion} (default 4325).
 */
public final class Console {

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %3$s: %5$s%6$s%n");
        Server server = new Server(new File(args[0]), Integer.getInteger("bukkit.dataVersion", 4325), System.out);
        for (int i = 1; i < args.length; i++) {
            server.loadPlugin(new File(args[i]));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                run(server, line);
            } catch (RuntimeException e) {
                server.print("error: " + e);
            }
        }
        server.shutdown();
    }

    /**
     * One console line: {@code join NAME [op]}, {@code quit NAME}, {@code NAME: /command args},
     * {@code console: /command args}, {@code tab NAME /command args}, {@code give NAME SLOT MATERIAL COUNT},
     * {@code click NAME RAWSLOT [right|shift]}, {@code drag NAME RAWSLOT RAWSLOT...}, {@code close NAME},
     * {@code tick [N]}, {@code show NAME}.
     */
    public static void run(Server server, String line) {
        String[] w = line.trim().split("\\s+");
        if (line.isBlank() || line.startsWith("#")) {
            return;
        }
        CommandSender sender = sender(server, w[0].endsWith(":") ? w[0].substring(0, w[0].length() - 1) : "");
        if (sender != null && w.length > 1 && w[1].startsWith("/")) {
            server.dispatch(sender, line.substring(line.indexOf('/') + 1));
            return;
        }
        if (w[0].equals("join")) {
            server.join(w[1], w.length > 2 && w[2].equals("op"));
            server.print(w[1] + " joined");
            return;
        }
        if (w[0].equals("tick")) {
            server.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            return;
        }
        if (w[0].equals("tab")) {
            String command = line.substring(line.indexOf('/') + 1);
            server.print(w[1] + " tab: " + String.join(", ", server.tabComplete(sender(server, w[1]), command)));
            return;
        }
        Player player = w.length > 1 ? server.getPlayerExact(w[1]) : null;
        if (player == null) {
            server.print("unknown line or player: " + line);
            return;
        }
        switch (w[0]) {
            case "quit" -> {
                server.quit(player);
                server.print(player.getName() + " left");
            }
            case "give" -> {
                Material material = Material.matchMaterial(w[3]);
                if (material == null) {
                    server.print("unknown item: " + w[3]);
                } else {
                    player.getInventory().setItem(Integer.parseInt(w[2]), new ItemStack(material, Integer.parseInt(w[4])));
                }
            }
            case "click" -> player.click(Integer.parseInt(w[2]), line.endsWith(" right"), line.endsWith(" shift"));
            case "drag" -> player.drag(Arrays.stream(w, 2, w.length).map(Integer::valueOf)
                    .collect(Collectors.toCollection(LinkedHashSet::new)));
            case "close" -> player.closeInventory();
            case "show" -> {
                Inventory open = player.getOpenInventory();
                if (open != null) {
                    show(server, player.getName() + " open \"" + open.getTitle() + "\"", open);
                }
                show(server, player.getName() + " inventory", player.getInventory());
                show(server, player.getName() + " ender chest", player.getEnderChest());
                server.print(player.getName() + " cursor: " + player.getItemOnCursor());
            }
            default -> server.print("unknown line: " + line);
        }
    }

    private static CommandSender sender(Server server, String name) {
        return name.equals("console") ? server.getConsoleSender() : server.getPlayerExact(name);
    }

    private static void show(Server server, String heading, Inventory inventory) {
        server.print(heading + " (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                server.print("  " + slot + ": " + item);
            }
        }
    }
}
