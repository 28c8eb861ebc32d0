// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.serialization.Dynamic;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.Commands;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.server.permission.events.PermissionGatherEvent;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

/**
 * Stand-in for the game server: a folder with world/ and config/, the mods found on the class path, the
 * players online, commands, permission nodes and grants. Player data is loaded on join from, and saved on
 * quit to, world/players/data/&lt;uuid&gt;.dat. What players are sent goes to {@code out}.
 */
public class MinecraftServer {

    private static final int EQUIPMENT_SINCE = 4313;
    private static final String[] EQUIPMENT = {"feet", "legs", "chest", "head", "offhand"};

    private final Path folder;
    private final int dataVersion;
    private final PrintStream out;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {
    };
    private final Level overworld = new Level() {
    };
    private final Map<String, GameProfile> knownProfiles = new HashMap<>();
    private final Map<UUID, Set<String>> grants = new HashMap<>();
    private final List<PermissionNode<?>> permissionNodes = new ArrayList<>();
    private NameAndId owner;

    public MinecraftServer(Path folder, int dataVersion, PrintStream out) {
        this.folder = folder;
        this.dataVersion = dataVersion;
        this.out = out;
    }

    /**
     * Starts as NeoForge does: constructs each {@code @Mod} class found beside a META-INF/neoforge.mods.toml
     * on the class path, then fires the permission-node event and RegisterCommandsEvent on the game bus.
     */
    public void start() throws Exception {
        FMLPaths.loadAbsolutePaths(folder);
        Files.createDirectories(getWorldPath(LevelResource.PLAYER_DATA_DIR));
        ClassLoader loader = MinecraftServer.class.getClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            for (String name : classNames(toml)) {
                Class<?> type = Class.forName(name, false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null) {
                    FabricLoader.getInstance().loadedMods().add(mod.value());
                    type.getConstructor(net.neoforged.bus.api.IEventBus.class, ModContainer.class)
                            .newInstance(BusBuilder.builder().build(), new ModContainer());
                }
            }
        }
        NeoForge.EVENT_BUS.post(new PermissionGatherEvent.Nodes()).getNodes().forEach(permissionNodes::add);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    private static List<String> classNames(URL toml) throws Exception {
        String url = toml.toString();
        String root = url.substring(0, url.length() - "META-INF/neoforge.mods.toml".length());
        List<String> names = new ArrayList<>();
        if (root.startsWith("jar:")) {
            try (JarFile jar = new JarFile(new File(new URL(root.substring(4, root.length() - 2)).toURI()))) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path dir = Path.of(new URL(root).toURI());
            try (Stream<Path> files = Files.walk(dir)) {
                files.map(p -> dir.relativize(p).toString().replace(File.separatorChar, '/'))
                        .filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        }
        names.replaceAll(n -> n.substring(0, n.length() - 6).replace('/', '.'));
        return names;
    }

    public List<PermissionNode<?>> getPermissionNodes() {
        return permissionNodes;
    }

    public Path getWorldPath(LevelResource resource) {
        return folder.resolve("world").resolve(resource.id());
    }

    public Level overworld() {
        return overworld;
    }

    public HolderLookup.Provider registryAccess() {
        return registries;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public String[] getPlayerNames() {
        return playerList.getPlayers().stream().map(p -> p.getGameProfile().name()).toArray(String[]::new);
    }

    public Commands getCommands() {
        return commands;
    }

    /** Names resolve as on an offline-mode server: to a player seen before, else the name's offline UUID. */
    public Services services() {
        // Unlike the game in online mode, names never go to the profile service: the profile is
        // built locally on each call, and a name that is not 1 to 16 letters, digits or
        // underscores gives an empty result.
        return new Services(name -> name.matches("\\w{1,16}")
                ? Optional.of(knownProfiles.getOrDefault(name.toLowerCase(), new GameProfile(
                        UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name)))
                : Optional.empty());
    }

    public boolean isSingleplayerOwner(NameAndId player) {
        return player.equals(owner);
    }

    public void setSingleplayerOwner(String name) {
        owner = new NameAndId(services().profileResolver().fetchByName(name).orElseThrow());
    }

    /** Grants a permission node to a player, for the permissions API. */
    public void grant(String name, String node) {
        UUID id = services().profileResolver().fetchByName(name).orElseThrow().id();
        grants.computeIfAbsent(id, k -> new HashSet<>()).add(node);
    }

    public boolean isGranted(UUID player, String node) {
        return grants.getOrDefault(player, Set.of()).contains(node);
    }

    public void print(String line) {
        out.println(line);
    }

    /** Closes each menu that is no longer valid for its player. */
    public void tick() {
        // The game's tick also runs the worlds, entities and network; this stub's tick does
        // nothing but check open menus.
        for (ServerPlayer player : playerList.getPlayers()) {
            if (player.containerMenu != null && !player.containerMenu.stillValid(player)) {
                player.closeContainer();
            }
        }
    }

    /** A player connects; their data file, if any, fills their inventory. */
    public ServerPlayer join(String name, boolean op) throws IOException {
        GameProfile profile = services().profileResolver().fetchByName(name).orElseThrow();
        ServerPlayer player = new ServerPlayer(this, profile, op);
        Path file = playerFile(profile.id());
        if (Files.isRegularFile(file)) {
            // Only the inventory list and the equipment compound are read here, and save writes
            // only these. The game's player file also holds the ender chest, position, health and
            // more, which this stub neither loads nor saves.
            CompoundTag root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
            Inventory inventory = player.getInventory();
            for (Tag entry : root.getList("Inventory").orElseGet(ListTag::new)) {
                CompoundTag item = (CompoundTag) entry;
                int slot = item.getByte("Slot").map(MinecraftServer::fromNbtSlot).orElse(-1);
                if (slot >= 0) {
                    inventory.setItem(slot, parse(item));
                }
            }
            root.getCompound("equipment").ifPresent(equipment -> {
                for (int i = 0; i < EQUIPMENT.length; i++) {
                    inventory.setItem(36 + i, equipment.getCompound(EQUIPMENT[i]).map(MinecraftServer::parse).orElse(ItemStack.EMPTY));
                }
            });
        }
        knownProfiles.put(name.toLowerCase(), profile);
        playerList.add(player);
        commands.sendCommands(player);
        return player;
    }

    /** A player leaves: their menu closes and their data is saved. */
    public void quit(ServerPlayer player) throws IOException {
        player.closeContainer();
        save(player);
        playerList.remove(player);
    }

    /** Saves every player still online. */
    public void stop() throws IOException {
        // The game's stop also saves the worlds and shuts down its threads. This stub only quits
        // each online player, which writes their file.
        for (ServerPlayer player : playerList.getPlayers()) {
            quit(player);
        }
    }

    public Path playerFile(UUID id) {
        return getWorldPath(LevelResource.PLAYER_DATA_DIR).resolve(id + ".dat");
    }

    private void save(ServerPlayer player) throws IOException {
        boolean split = dataVersion >= EQUIPMENT_SINCE;
        ListTag list = new ListTag();
        CompoundTag equipment = new CompoundTag();
        for (int slot = 0; slot < 41; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.isEmpty()) {
                continue;
            }
            CompoundTag item = (CompoundTag) ItemStack.CODEC.encodeStart(NbtOps.INSTANCE, stack).result().orElseThrow();
            if (split && slot >= 36) {
                equipment.put(EQUIPMENT[slot - 36], item);
            } else {
                item.putByte("Slot", (byte) (slot <= 35 ? slot : slot <= 39 ? slot + 64 : -106));
                list.add(item);
            }
        }
        CompoundTag root = new CompoundTag();
        root.putInt("DataVersion", dataVersion);
        root.put("Inventory", list);
        if (split) {
            root.put("equipment", equipment);
        }
        NbtIo.writeCompressed(root, playerFile(player.getUUID()));
    }

    private static ItemStack parse(CompoundTag item) {
        return ItemStack.CODEC.parse(new Dynamic<>(NbtOps.INSTANCE, (Tag) item)).result().orElse(ItemStack.EMPTY);
    }

    private static int fromNbtSlot(byte slot) {
        return slot >= 0 && slot <= 35 ? slot : slot >= 100 && slot <= 103 ? slot - 64 : slot == -106 ? 40 : -1;
    }
}
