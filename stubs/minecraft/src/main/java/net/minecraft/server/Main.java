// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Stand-in game server's console: {@code java -cp minecraft-stub-server.jar:MOD.jar net.minecraft.server.Main FOLDER}
 * starts a server in FOLDER with the mods on the class path, reads console lines until end of input, then
 * saves the players. The data version is the setting {@code -Dminecraft.dataVersion} (default 4325).
 */
public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        // The event bus logs through log4j's API; its simple logger needs no logging implementation.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        MinecraftServer server = new MinecraftServer(Path.of(args[0]), Integer.getInteger("minecraft.dataVersion", 4325), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                run(server, line);
            } catch (Exception e) {
                server.print("error: " + e);
            }
        }
        server.stop();
    }

    /**
     * One console line, then a server tick: {@code join NAME [op]}, {@code quit NAME}, {@code NAME: /command args},
     * {@code console: /command args}, {@code tab NAME /command args}, {@code give NAME SLOT ITEM COUNT},
     * {@code click NAME SLOT [BUTTON] [quick]}, {@code close NAME}, {@code show NAME}, {@code mod ID} (another
     * mod is loaded), {@code grant NAME NODE} (for the permissions API), {@code owner NAME} (single-player owner).
     */
    public static void run(MinecraftServer server, String line) throws Exception {
        String[] w = line.trim().split("\\s+");
        if (line.isBlank() || line.startsWith("#")) {
            return;
        }
        CommandSourceStack source = w[0].endsWith(":") ? source(server, w[0].substring(0, w[0].length() - 1)) : null;
        ServerPlayer player = w.length > 1 ? server.getPlayerList().getPlayerByName(w[1]) : null;
        if (source != null && w.length > 1 && w[1].startsWith("/")) {
            server.getCommands().performCommand(source, line.substring(line.indexOf('/') + 1));
        } else if (w[0].equals("join")) {
            server.join(w[1], w.length > 2 && w[2].equals("op"));
            server.print(w[1] + " joined");
        } else if (w[0].equals("tab")) {
            server.print(w[1] + " tab: " + String.join(", ", server.getCommands().getDispatcher()
                    .complete(line.substring(line.indexOf('/') + 1), source(server, w[1]))));
        } else if (w[0].equals("mod")) {
            FabricLoader.getInstance().loadedMods().add(w[1]);
        } else if (w[0].equals("grant")) {
            server.grant(w[1], w[2]);
        } else if (w[0].equals("owner")) {
            server.setSingleplayerOwner(w[1]);
        } else if (player == null) {
            server.print("unknown line or player: " + line);
        } else if (w[0].equals("quit")) {
            server.quit(player);
            server.print(w[1] + " left");
        } else if (w[0].equals("give") && Items.byId(w[3]) == null) {
            server.print("unknown item: " + w[3]);
        } else if (w[0].equals("give")) {
            Item item = Items.byId(w[3]);
            player.getInventory().setItem(Integer.parseInt(w[2]), new ItemStack(item, Integer.parseInt(w[4])));
        } else if (w[0].equals("click") && player.containerMenu != null) {
            player.containerMenu.clicked(Integer.parseInt(w[2]), w.length > 3 && w[3].matches("\\d") ? Integer.parseInt(w[3]) : 0,
                    line.endsWith(" quick") ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP, player);
        } else if (w[0].equals("close")) {
            player.closeContainer();
        } else if (w[0].equals("show")) {
            AbstractContainerMenu menu = player.containerMenu;
            if (menu != null) {
                server.print(w[1] + " open \"" + player.getMenuTitle().getString() + "\" (" + menu.slots.size() + " slots)");
                for (int i = 0; i < menu.slots.size(); i++) {
                    show(server, i, menu.slots.get(i).getItem());
                }
            }
            show(server, w[1] + " inventory", player.getInventory());
            show(server, w[1] + " ender chest", player.getEnderChestInventory());
            server.print(w[1] + " carried: " + (menu == null ? ItemStack.EMPTY : menu.getCarried()));
        } else {
            server.print("unknown line: " + line);
        }
        server.tick();
    }

    private static CommandSourceStack source(MinecraftServer server, String name) {
        if (name.equals("console")) {
            return new CommandSourceStack(server, null, PermissionLevel.OWNERS);
        }
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        return player == null ? null : player.createCommandSourceStack();
    }

    private static void show(MinecraftServer server, String heading, Container container) {
        server.print(heading + " (" + container.getContainerSize() + " slots)");
        for (int i = 0; i < container.getContainerSize(); i++) {
            show(server, i, container.getItem(i));
        }
    }

    private static void show(MinecraftServer server, int slot, ItemStack stack) {
        if (!stack.isEmpty()) {
            server.print("  " + slot + ": " + stack);
        }
    }
}
