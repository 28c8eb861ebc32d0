// Stand-in (stubs/bukkit) for the Bukkit/Spigot/Paper server API and server; not the real one.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.BinaryTagTypes;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the Bukkit server: one world in a folder, the online players, plug-ins loaded from their
 * jars, commands, events and ticks. Player data is loaded on join from, and saved on quit to,
 * world/players/data/&lt;uuid&gt;.dat as gzipped NBT, or world/playerdata where only that older folder is
 * there. What players are sent goes to {@code out}.
 */
public final class Server {

    private static final Logger LOG = Logger.getLogger("Server");
    private static final int EQUIPMENT_SINCE = 4313;
    private static final String[] EQUIPMENT = {"feet", "legs", "chest", "head", "offhand"};

    private final File folder;
    private final World world;
    private final UnsafeValues unsafe;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final Map<UUID, String> knownNames = new LinkedHashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("console: " + message);
        }

        @Override
        public boolean hasPermission(String node) {
            return true;
        }
    };

    /** Starts a server in {@code folder}; the names of past players are read from their data files. */
    public Server(File folder, int dataVersion, PrintStream out) throws IOException {
        this.folder = folder;
        this.world = new World(this, new File(folder, "world"));
        this.unsafe = new UnsafeValues(dataVersion);
        this.out = out;
        if (Files.isDirectory(dataDir())) {
            try (var files = Files.list(dataDir())) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = file.getFileName().toString();
                    if (name.endsWith(".dat")) {
                        String known = read(file).getCompound("bukkit").getString("lastKnownName");
                        if (!known.isEmpty()) {
                            knownNames.put(UUID.fromString(name.substring(0, name.length() - 4)), known);
                        }
                    }
                }
            }
        }
        Bukkit.setServer(this);
    }

    /** The offline-mode UUID a name gets. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public File getFolder() {
        return folder;
    }

    public List<World> getWorlds() {
        return List.of(world);
    }

    public UnsafeValues getUnsafe() {
        return unsafe;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    public Player getPlayerExact(String name) {
        for (Player player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /** Never null: a known name in any case, else the name's offline UUID, which has played before only if its data file is there. */
    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayerExact(name);
        if (online != null) {
            return online;
        }
        for (Map.Entry<UUID, String> known : knownNames.entrySet()) {
            if (known.getValue().equalsIgnoreCase(name)) {
                return offline(known.getKey(), known.getValue());
            }
        }
        return offline(offlineUuid(name), name);
    }

    public OfflinePlayer[] getOfflinePlayers() {
        List<OfflinePlayer> all = new ArrayList<>();
        knownNames.forEach((id, name) -> all.add(offline(id, name)));
        return all.toArray(new OfflinePlayer[0]);
    }

    private OfflinePlayer offline(UUID id, String name) {
        return new OfflinePlayer() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public UUID getUniqueId() {
                return id;
            }

            @Override
            public boolean hasPlayedBefore() {
                return Files.isRegularFile(playerFile(id));
            }
        };
    }

    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, size, title);
    }

    /** Prints a line for the console reader, without formatting codes. */
    public void print(String line) {
        out.println(ChatColor.stripColor(line));
    }

    public String getPermissionDefault(String node) {
        return permissionDefaults.getOrDefault(node, "op");
    }

    public void setPermissionDefault(String node, String value) {
        permissionDefaults.put(node, value);
    }

    /** Loads a plug-in jar (or class folder) by its plugin.yml and enables it. */
    public JavaPlugin loadPlugin(File jar) throws Exception {
        JavaPlugin plugin = JavaPlugin.load(this, jar);
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Disables the plug-ins, last loaded first, then saves the players still online. */
    public void shutdown() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            plugins.get(i).onDisable();
        }
        plugins.clear();
        for (Player player : getOnlinePlayers()) {
            save(player);
        }
        players.clear();
    }

    /** A player connects; their data file, if any, fills their inventory. */
    public Player join(String name, boolean op) {
        // Each name gets its offline-mode UUID, as on a server in offline mode, whereas an
        // online-mode server uses the account's UUID.
        UUID id = offlineUuid(name);
        Player player = new Player(this, name, id, op);
        Path file = playerFile(id);
        if (Files.isRegularFile(file)) {
            CompoundBinaryTag root = read(file);
            Inventory inventory = player.getInventory();
            for (BinaryTag entry : root.getList("Inventory")) {
                CompoundBinaryTag item = (CompoundBinaryTag) entry;
                int slot = fromNbtSlot(item.getByte("Slot"));
                if (slot >= 0) {
                    inventory.setItem(slot, ItemStack.fromNbt(item));
                }
            }
            // Only the inventory and equipment are read back here; a real server also restores the
            // player's position, health, ender chest and the rest of the saved data.
            CompoundBinaryTag equipment = root.getCompound("equipment");
            for (int i = 0; i < EQUIPMENT.length; i++) {
                if (equipment.keySet().contains(EQUIPMENT[i])) {
                    inventory.setItem(36 + i, ItemStack.fromNbt(equipment.getCompound(EQUIPMENT[i])));
                }
            }
        }
        players.put(id, player);
        knownNames.put(id, name);
        return player;
    }

    /** A player leaves: the quit event, their inventory closed, their data saved. */
    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.closeInventory();
        save(player);
        players.remove(player.getUniqueId());
    }

    /** Runs a command line (without the slash) as {@code sender}. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" ", -1);
        PluginCommand command = command(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The completions for the last word of a command line (without the slash). */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = command(words[0]);
        // A line with no space completes to nothing in this stub, unlike Bukkit's command map,
        // which offers the matching command names there.
        return command == null || words.length < 2 ? Collections.emptyList()
                : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Only a command's own label, lower-cased, is looked up here, so an alias or a plugin:command
     * label finds nothing, unlike Bukkit's command map, which registers both.
     */
    private PluginCommand command(String label) {
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(label.toLowerCase());
            if (command != null) {
                return command;
            }
        }
        return null;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    /** players/data, or the older playerdata where only that folder is there. */
    private Path dataDir() {
        Path current = world.getWorldFolder().toPath().resolve("players").resolve("data");
        Path legacy = world.getWorldFolder().toPath().resolve("playerdata");
        return Files.isDirectory(legacy) && !Files.isDirectory(current) ? legacy : current;
    }

    public Path playerFile(UUID id) {
        return dataDir().resolve(id + ".dat");
    }

    private void save(Player player) {
        boolean split = unsafe.getDataVersion() >= EQUIPMENT_SINCE;
        ListBinaryTag.Builder<CompoundBinaryTag> list = ListBinaryTag.builder(BinaryTagTypes.COMPOUND);
        CompoundBinaryTag.Builder equipment = CompoundBinaryTag.builder();
        // Only the 41 inventory slots are written; the ender chest, which a real server saves with
        // the player, is not, so its contents are lost on quit in this stub.
        for (int slot = 0; slot < 41; slot++) {
            ItemStack item = player.getInventory().getItem(slot);
            if (item != null && split && slot >= 36) {
                equipment.put(EQUIPMENT[slot - 36], item.toNbt());
            } else if (item != null) {
                list.add(item.toNbt().putByte("Slot", toNbtSlot(slot)));
            }
        }
        CompoundBinaryTag.Builder root = CompoundBinaryTag.builder()
                .putInt("DataVersion", unsafe.getDataVersion())
                .put("Inventory", list.build())
                .put("bukkit", CompoundBinaryTag.builder().putString("lastKnownName", player.getName()).build());
        if (split) {
            root.put("equipment", equipment.build());
        }
        try {
            Files.createDirectories(dataDir());
            BinaryTagIO.writer().write(root.build(), playerFile(player.getUniqueId()), BinaryTagIO.Compression.GZIP);
        } catch (IOException e) {
            LOG.log(Level.SEVERE, "Could not save " + player.getName(), e);
        }
    }

    private static CompoundBinaryTag read(Path file) {
        try {
            return BinaryTagIO.unlimitedReader().read(file, BinaryTagIO.Compression.GZIP);
        } catch (IOException e) {
            LOG.log(Level.SEVERE, "Could not read " + file, e);
            return CompoundBinaryTag.empty();
        }
    }

    private static int fromNbtSlot(byte slot) {
        return slot >= 0 && slot <= 35 ? slot : slot >= 100 && slot <= 103 ? slot - 64 : slot == -106 ? 40 : -1;
    }

    private static byte toNbtSlot(int slot) {
        return (byte) (slot <= 35 ? slot : slot <= 39 ? slot + 64 : -106);
    }
}
